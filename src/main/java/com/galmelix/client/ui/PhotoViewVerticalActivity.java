/*
 * Shows a swipeable full-screen viewer over a photo list that the static start methods store in a
 * shared static field, without the handler-based download used in PhotoViewActivity. Remote images
 * go straight to ImageLoader. Local files are decoded and rotated 90 degrees on the main thread
 * when the plates extra is "1", and drawable resources are shown by id. A long press on a page
 * that has a path opens SavePhotoPupuActivity, and an OK answer saves the image through saveImage.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.encrypt.MD5;
import com.galmelix.client.R;
import com.galmelix.client.bean.IPhoto;
import com.ixnezo.photoview.PhotoView;
import com.ixnezo.photoview.PhotoViewAttacher;
import com.ixnezo.util.ImageTool;
import com.ixnezo.util.LogOut;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

import unnamed.ImageOptions;

/**
 *  图片浏览页面
 */
public class PhotoViewVerticalActivity extends FragmentActivity {

    private int position;

    /**
     * Static and shared across instances; each start method replaces it before launching, and it
     * stays set after the activity ends.
     */
    public static List<? extends IPhoto> photoList;

    private Activity activity;

    /**
     * Set only by the long-press handler, and only for a non-empty path.
     */
    private String pendingPhotoPath;

    /**
     * Shows "current / total", and is left empty for a single photo.
     */
    private TextView pageCountView;

    public static final String EXTRA_IMG_URLS = "img_urls";

    public static final String EXTRA_IMG_POSITION = "img_position";

    public static final String EXTRA_IMG_TYPE_HEAD = "img_type_head";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_activity_photo_view);

        activity = this;


        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageCountView = (TextView)findViewById(R.id.tvSize);

        // Defaults to 0 when the extra is missing.
        position = getIntent().getIntExtra(EXTRA_IMG_POSITION, 0);

        // A null or empty list leaves the pager with no adapter.
        if (PhotoViewVerticalActivity.photoList != null
                && PhotoViewVerticalActivity.photoList.size() > 0) {
            viewPager.setAdapter(new PhotoViewVerticalPagerAdapter());
            // For example, position 0 of 4 shows "1 / 4"; an index outside the list leaves the
            // pager on page 0 with no counter.
            if (position >= 0 && position < PhotoViewVerticalActivity.photoList.size()) {
                if (PhotoViewVerticalActivity.photoList.size() > 1){
                    pageCountView.setText((position+1)+" / "+ PhotoViewVerticalActivity.photoList.size());
                    viewPager.setCurrentItem(position);
                }
            }
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                pageCountView.setText((i+1)+" / "+ PhotoViewVerticalActivity.photoList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * @param position  跳转图片的位置
     * @param photoList	图片列表
     */
    public static void startViewerWithPlates(Context ctx, int position, List<? extends IPhoto> photoList, String plates){
        Intent intent = new Intent(ctx, PhotoViewVerticalActivity.class);
        intent.putExtra(EXTRA_IMG_POSITION, position);
        // Unlike PhotoViewActivity, this class does not keep plates in a field; createPage reads
        // it from the intent for each page.
        intent.putExtra("plates" , plates);
        PhotoViewVerticalActivity.photoList = photoList;
        ctx.startActivity(intent);
    }

    /**
     * @param position  跳转图片的位置
     * @param photoList	图片列表
     */
    public static void startViewer(Context ctx, int position, List<? extends IPhoto> photoList) {
        Intent intent = new Intent(ctx, PhotoViewVerticalActivity.class);
        intent.putExtra(EXTRA_IMG_POSITION, position);
        PhotoViewVerticalActivity.photoList = photoList;
        ctx.startActivity(intent);
    }

    class PhotoViewVerticalPagerAdapter extends PagerAdapter{

        /**
         * Points to the page built last; each createPage call overwrites it.
         */
        PhotoView photoView;
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public int getCount() {
            return photoList != null ? photoList.size() : 0;
        }

        /**
         * 生成一页
         */
        public View createPage(final ViewGroup container, int position) {
            // position always lies in [0, getCount()), the range the pager asks for.
            final IPhoto photo = photoList.get(position);
            photoView = new PhotoView(container.getContext());

            container.addView(photoView, -1, -1);

            // Null when the viewer was opened through startViewer, which skips the rotation
            // branch.
            String plates   = getIntent().getStringExtra("plates");
            if (photo != null) {
                final String photoPath = photo.getPhotoPath();
                if (!TextUtils.isEmpty(photoPath)) {
                    if (photoPath.startsWith("http://") || photoPath.startsWith("https://")) {
                        // Remote images use ImageLoader with the network options and are never
                        // rotated, whatever plates holds.
                        ImageLoader.getInstance().displayImage(photoPath, photoView, ImageOptions.getNetworkImageOptions());
                    } else {
                        //本地图片
                        if ("1".equals(plates)) {
                            // Decodes the file at full resolution, with no sample size, on the
                            // main thread while the page is built.
                            Bitmap bitmap_before = BitmapFactory.decodeFile(photoPath);
                            // Null for a missing or undecodable file, which leaves the page blank.
                            if (bitmap_before != null) {

                            int w = bitmap_before.getWidth();
                            int h = bitmap_before.getHeight();

                            Matrix matrix = new Matrix();
                            matrix.postRotate(90); //  顺时针90度旋转
                            // The turn swaps width and height; for example, a 4000x3000 photo
                            // becomes 3000x4000.
                            Bitmap bitmap_after = Bitmap.createBitmap(bitmap_before, 0, 0, w, h, matrix, true);
                            LogOut.d(" 本地图片  ", " 图片要旋转90度  ");
                            photoView.setImageBitmap(bitmap_after);
                            }

                        } else {
                            ImageLoader.getInstance().displayImage(Uri.fromFile(new File(photoPath)).toString(), photoView, ImageOptions.getLocalImageOptions());
                        }
                    }
                } else if (photo.getPhotoRes() > 0)
                    ImageLoader.getInstance().displayImage("drawable://" + photo.getPhotoRes(), photoView, ImageOptions.getLocalImageOptions());
            }
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v1) {
                    // A single tap on the page closes the viewer.
                    finish();
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Pages without a path, such as resource-only photos, return false, so the
                    // long press is not consumed and no save dialog opens.
                    if (photo == null || TextUtils.isEmpty(photo.getPhotoPath())) {
                        return false;
                    }
                    pendingPhotoPath = photo.getPhotoPath();
                    SavePhotoPupuActivity.open(activity, 1);
                    return true;
                }
            });
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 1, the code used by the long-press handler, triggers a
        // save, and only when SavePhotoPupuActivity.isSave is true.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        boolean isChoose = SavePhotoPupuActivity.isSave;
                        if (isChoose) {
                            saveImage(pendingPhotoPath);
                        }
                        break;

                }
                break;
        }
    }

    private void saveImage(final String photoPath){
        String uri = photoPath;
        // The path comes from pendingPhotoPath, which the long-press handler sets only for a
        // non-empty path.
        if (!photoPath.startsWith("http://") && !photoPath.startsWith("https://")) {
            uri = Uri.fromFile(new File(uri)).toString();
        }
        // Loads asynchronously; the failure and cancel callbacks are empty, so only a completed
        // load saves anything.
        ImageLoader.getInstance().loadImage(uri, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                try {
                    String localPath = ImageOptions.getImageSaveDir(getApplicationContext());

                    // Names the JPEG from MD5.a of the original path, so the same photo always
                    // maps to the same file name in the save directory.
                    ImageTool.saveJPGE_After(loadedImage, localPath
                            + MD5.a(photoPath.getBytes()) + ".jpg");
                    ImageTool.scanPhotos(localPath
                                    + MD5.a(photoPath.getBytes()) + ".jpg",
                            getApplicationContext());
                    Toast.makeText(getApplicationContext(), R.string.save_to_local,
                            Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    // A failed write is only printed, and the success toast is not shown.
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

}
