/*
 * Shows a titled, horizontally scrolling strip of recommended picture-story books. Each card shows
 * a cover, a title, a view count and an audio badge, and tapping it opens the story's details
 * screen. Every constructor inflates the layout and wires up a horizontal LinearLayoutManager and
 * the private adapter, so the view is ready before setData is called. setData refills mItemList,
 * hands it to the adapter and scrolls back to the start. The adapter binds each position by
 * reading the bean from mItemList and passing it to the holder's setViewData.
 */
package com.galmelix.client.picturestory.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.NumberTransformUtil;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.ArrayList;

public class PictureStoryBookRecommendView extends LinearLayout{

    private RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Backing list shared with the adapter: setData refills this same instance, and
     * onBindViewHolder reads from it by position.
     */
    private ArrayList<PictureStorePreviewBean> mItemList = new ArrayList<>();
    private DrawingListCropAdapter mDrawingListCropAdapter;
    private TextView mRecommendTitleTv;
    private RelativeLayout mTitleLayout;

    public PictureStoryBookRecommendView(Context context) {
        super(context);
        initView(context);
    }

    public PictureStoryBookRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PictureStoryBookRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * The layout is attached to this view (attachToRoot true), so the findViewById calls below
     * search this view's own children; they only find anything after the inflate call.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.picture_story_book_recommend_layout, this, true);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecommendTitleTv = findViewById(R.id.recommendTitleTv);
        mTitleLayout = findViewById(R.id.group_title_view);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mDrawingListCropAdapter = new DrawingListCropAdapter(mContext);
        mRecyclerView.setAdapter(mDrawingListCropAdapter);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden header takes up no space in the layout.
     */
    public void setTitleLayoutVisibility(boolean titleFlag){
        if (titleFlag){
            mTitleLayout.setVisibility(VISIBLE);
        }else {
            mTitleLayout.setVisibility(GONE);
        }
    }


    /**
     * A null or empty list leaves mItemList unchanged, so the items already shown stay. The
     * adapter is still handed the list, but the scroll back to position 0 runs only when there is
     * at least one item.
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

    /**
     * Builds cards from recommend_stroy_book_item and binds them from the enclosing view's
     * mItemList rather than from a list of its own.
     */
    private class DrawingListCropAdapter extends RecycleBaseAdapter<PictureStorePreviewBean> {

        public DrawingListCropAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            return new DrawingListCropHolder(inflateView(context, R.layout.recommend_stroy_book_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PictureStorePreviewBean mBean = mItemList.get(position);
            if (holder instanceof DrawingListCropHolder){
                ((DrawingListCropHolder) holder).setViewData(mContext, mBean);
            }
        }
    }

    private class DrawingListCropHolder extends RecyclerView.ViewHolder{

        private ImageView drawingListCrop;
        private TextView baseIconTv;
        private TextView scanNumberTv;
        private View itemView;
        private ImageView audioIv;


        public DrawingListCropHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            drawingListCrop = itemView.findViewById(R.id.work_img);
            baseIconTv = itemView.findViewById(R.id.work_name);
            scanNumberTv = itemView.findViewById(R.id.see_num);
            audioIv = itemView.findViewById(R.id.audioIv);
        }

        public void setViewData(Context context, PictureStorePreviewBean mBean){
            if (mBean  != null){
                // Calling equals on the literal makes a null flag count as no audio instead of
                // throwing; only the exact string "1" shows the badge.
                boolean ifAudio = "1".equals(mBean.getIfAudio());
                if (ifAudio){
                    audioIv.setVisibility(VISIBLE);
                }else {
                    audioIv.setVisibility(GONE);
                }

                ImageLoaderV4.getInstance().displayImageCenterCropRound(context,mBean.getImage(),
                        drawingListCrop,R.mipmap.img_default_item_drawing_list,1.5f);

                baseIconTv.setText(mBean.getTitle());
                // The count defaults to 0 when browseNum is null or empty. Otherwise it is parsed
                // as a decimal int after CommonUtils.getDataNotNull, e.g. "1520" becomes 1520,
                // before NumberTransformUtil turns it into display text.
                int viewNumber = 0;
                if (!TextUtils.isEmpty(mBean.getBrowseNum())){
                    viewNumber = Integer.parseInt(CommonUtils.getDataNotNull(mBean.getBrowseNum()));
                }
                scanNumberTv.setText(NumberTransformUtil.intChangeToStr(viewNumber));
                // A new listener is installed on every bind and replaces the one left by the
                // card's previous bean, so a recycled card opens the story it currently shows. The
                // context is cast to Activity for launch.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PicStoryDetailsActivity.launch((Activity) context, mBean.getDrawlistId());
                    }
                });
            }
        }

    }



}
