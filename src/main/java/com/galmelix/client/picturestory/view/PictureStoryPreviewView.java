/*
 * Shows a horizontally scrolling strip of picture-story page previews, with each card sized from
 * the screen width. Taps are reported to a registered CallBack instead of the view navigating
 * itself. The constructors inflate the layout and attach a horizontal LinearLayoutManager and the
 * private adapter. setData refills mItemList and hands it to the adapter, and onBindViewHolder
 * passes each bean with its position to the holder. The holder resizes the image and its
 * background, loads the image, fills in title and author, and installs the click listener that
 * forwards to mCallBack.
 */
package com.galmelix.client.picturestory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.picturestory.model.PictureStorePreviewBean;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class PictureStoryPreviewView extends LinearLayout{

    private RecyclerView mRecyclerView;
    private Context mContext;
    private ArrayList<PictureStorePreviewBean> mItemList = new ArrayList<>();
    private DrawingListCropAdapter mDrawingListCropAdapter;

    /**
     * Optional listener, and taps are ignored while it is null. It can be set before or after
     * setData, because each click reads the field at tap time.
     */
    private CallBack mCallBack;

    /**
     * Receives the bean's getWorksImageWM URL (not the getImage URL used for display), the width
     * and height strings as stored on the bean, and the adapter position of the tapped card.
     */
    public interface CallBack{
         void onPerformClick(String image, String width, String height, int position);
    }

    public PictureStoryPreviewView(Context context) {
        super(context);
        initView(context);
    }

    public PictureStoryPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PictureStoryPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.picture_story_preview_layout, this, true);
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mDrawingListCropAdapter = new DrawingListCropAdapter(mContext);
        mRecyclerView.setAdapter(mDrawingListCropAdapter);
    }

    /**
     * A null or empty list keeps the previous items. The adapter always gets mItemList, but the
     * scroll to position 0 happens only when it holds at least one item.
     */
    public void setData(ArrayList<PictureStorePreviewBean> data){
        if (null != data && data.size() > 0){
            mItemList.clear();
            mItemList.addAll(data);
        }
        mDrawingListCropAdapter.setItemList(mItemList);

        if (null != mRecyclerView && null != mItemList && mItemList.size() > 0){
            mRecyclerView.scrollToPosition(0);
        }
    }

    private class DrawingListCropAdapter extends RecycleBaseAdapter<PictureStorePreviewBean> {

        public DrawingListCropAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            return new DrawingListCropHolder(inflateView(context,
                    R.layout.picture_story_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The bean comes from the enclosing view's mItemList, the same instance setData handed
            // to the adapter.
            final PictureStorePreviewBean mBean = mItemList.get(position);
            if (holder instanceof DrawingListCropHolder){
                ((DrawingListCropHolder) holder).setViewData(mContext, mBean,position);
            }
        }
    }

    private class DrawingListCropHolder extends RecyclerView.ViewHolder{

        private ImageView drawingListCrop;
        private ImageView bgIv;
        private TextView baseIconTv;
        private TextView auhtorTv;

        private View itemView;

        public DrawingListCropHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            drawingListCrop = itemView.findViewById(R.id.work_img);
            baseIconTv = itemView.findViewById(R.id.work_name);
            auhtorTv = itemView.findViewById(R.id.author_name);
            bgIv = itemView.findViewById(R.id.image);
        }

        public void setViewData(Context context, PictureStorePreviewBean mBean, int position){
            if (mBean  != null){

                // The image box is 86% of the screen width by 156dp, truncated toward zero; e.g. a
                // 1080px-wide screen gives (int) 928.8 = 928px.
                int screenWidth = (int) (ScreenUtil.getScreenWidth(context) * 0.86);
                int screenHeight = ScreenUtil.dip2px(context,156);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                drawingListCrop.setLayoutParams(params);

                // The background is 10dp wider and 6dp taller than the image box. Fresh
                // LayoutParams replace any rules or margins from the XML on every bind.
                RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(screenWidth + DensityUtil.dp2px(context, 10), screenHeight+DensityUtil.dp2px(context,6));
                bgIv.setLayoutParams(bgParams);

                // The rounded storybook corner drawable is used as the placeholder for this
                // strip's image loads.
                ImageLoaderV4.getInstance().displayImageCenterCropRound(context,mBean.getImage(),
                        drawingListCrop,R.drawable.bg_corners_drawing_list_storybook,2.5f);
                baseIconTv.setText(mBean.getTitle());
                auhtorTv.setText(mBean.getWorksAthena());
                // The position is captured from this bind, so the callback reports the index the
                // card had when it was last bound.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallBack != null){
                            mCallBack.onPerformClick(mBean.getWorksImageWM(),mBean.getImageWidth(),mBean.getImageHeight(), position);
                        }
                    }
                });
            }
        }

    }



}
