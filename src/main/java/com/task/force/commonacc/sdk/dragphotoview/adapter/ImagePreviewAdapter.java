/*
 * Supplies a ViewPager with one page per image URL, each inflated from the layout the single-image
 * fragment uses. Each page's DragPhotoView is linked to the shared IDragView and sends its taps
 * here, where a single tap finishes the host activity. Images load in two steps: the bitmap first,
 * to learn its size, then a display scaled to the screen width. The current page is recorded in
 * setPrimaryItem so callers can reach its view and image.
 */
package com.task.force.commonacc.sdk.dragphotoview.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.task.force.commonacc.sdk.R;
import com.task.force.commonacc.sdk.dragphotoview.DragPhotoView;
import com.task.force.commonacc.sdk.dragphotoview.IDragView;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.photoview.OnViewTapListener;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter implements OnViewTapListener {

    /**
     * Image URLs indexed by page position; getCount returns the list's size.
     */
    private List<String> mData;
    private IDragView iDragView;
    private View currentView;
    /**
     * Used to inflate pages and load images, and cast to Activity when a page is tapped, so it
     * must be an Activity.
     */
    private Context context;

    public ImagePreviewAdapter(Context context, List<String> data, IDragView iDragView) {
        this.mData = data;
        this.iDragView = iDragView;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.frgment_drag_photoview, container, false);
        DragPhotoView dragPhotoView = (DragPhotoView) view.findViewById(R.id.dragPhotoView);
        dragPhotoView.setZoomParentView(iDragView);
        dragPhotoView.setOnViewTapListener(this);

        final ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
        // The progress bar shows only while the view has no drawable yet.
        if (dragPhotoView.getDrawable() == null) {
            pb.setVisibility(View.VISIBLE);
        } else {
            pb.setVisibility(View.GONE);
        }
        CommonImageLoader.getLoader(context)
                .load(mData.get(position))
                .GetBitmap1(new ImageLoaderBuilder.LoadBitmapFinishListener1() {
                    @Override
                    public void onLoadFinish(Bitmap bitmap) {
                        pb.setVisibility(View.GONE);
                        int imgWidth = bitmap.getWidth();
                        int imgHeight = bitmap.getHeight();
                        int screenWidth = ScreenUtil.getScreenWidth(context);
                        // Keeps the aspect ratio at screen width: a 1000x500 bitmap on a 1080-wide
                        // screen gives 500 * 1.08 = 540.
                        int height = (int) (imgHeight * ((float) screenWidth / imgWidth));
                        ImageSize imageSize = new ImageSize(screenWidth, height);
                        // Loads the same URL again into this page's view at the computed size,
                        // passing R.color.trans as well.
                        ImageLoaderV4.getInstance()
                                .displayImage(context, mData.get(position), dragPhotoView, R.color.trans, imageSize);
                    }

                    @Override
                    public void onLoadFailed() {
                        pb.setVisibility(View.GONE);
                    }
                });

        // The page is added to the container before it is returned, and isViewFromObject matches
        // pages by this same view object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        ((Activity) context).finish();
    }

    /**
     * Double taps are ignored on pager pages.
     */
    @Override
    public void onViewDoubleTap(View view, float x, float y) {

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // getPrimaryItem returns null until the pager first calls this method.
        currentView = (View) object;
    }

    public View getPrimaryItem() {
        return currentView;
    }

    /**
     * Finds the image view inside the current page, so setPrimaryItem must already have run.
     */
    public ImageView getPrimaryImageView() {
        return (ImageView) currentView.findViewById(R.id.dragPhotoView);
    }
}
