/*
 * View holder for a drawing-list card: an audio badge, a rounded cover image, the formatted browse
 * count and the title. A tap opens the picture story detail page when the item is a picture book.
 * Otherwise it reports the list id and this holder's data position through the DrawClick callback,
 * or does nothing when no callback was given.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.main.model.HomeRecommendListDataBean;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class HomeRecommendListViewHolder extends BaseViewHolder<HomeRecommendListDataBean.HomeRecommendItemData> {
    private Context mContext;
    private LinearLayout mItemAreaLL;
    private TextView mItemTitle;
    private TextView mItemName;
    private ImageView mItemImg;
    private ImageView audioIv;
    private DrawClick drawClick;

    public HomeRecommendListViewHolder(ViewGroup parent, Context context, DrawClick drawClick) {
        super(parent, R.layout.item_home_drawing_sheet);

        this.mItemImg = ($(R.id.home_recommend_item_image));
        this.mItemName = ($(R.id.home_recommend_item_name));
        this.mItemTitle = ($(R.id.home_recommend_item_title));
        this.mItemAreaLL = ($(R.id.home_recommend_item_area));
        this.audioIv = ($(R.id.audioIv));

        mContext = context;
        this.drawClick = drawClick;
    }

    @Override
    public void setData(final HomeRecommendListDataBean.HomeRecommendItemData data) {
        if (data != null) {
            // The audio badge shows only when the flag equals "1"; null or any other value hides
            // it with GONE.
            if ("1".equals(data.getIfAudio())){
                audioIv.setVisibility(View.VISIBLE);
            }else{
                audioIv.setVisibility(View.GONE);
            }

            // Loaded center-cropped with rounded corners of 2.5, using the drawing-list
            // placeholder.
            ImageLoaderV4.getInstance().displayImageCenterCropRound(mContext, data.getImage(),
                    mItemImg, R.mipmap.img_default_item_drawing_list, 2.5f);

            // The name view holds the browse count converted by NumberTransformUtil, not a name.
            mItemName.setText(NumberTransformUtil.intChangeToStr(data.getBrowseNum()));
            mItemTitle.setText(CommonUtils.getDataNotNull(data.getTitle()));


            mItemAreaLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A picture book is opened directly and never reaches drawClick; any other
                    // item reaches the callback only when one was supplied.
                    if ("1".equals(data.getIfPictureBook())){
                        PicStoryDetailsActivity.launch(mContext, data.getDrawlistId());
                    }else if (drawClick!=null){
                        // getDataPosition is read at click time, so the callback gets the holder's
                        // position when tapped, not when bound.
                        drawClick.drawItemClick(data.getDrawlistId(), getDataPosition());
                    }
                }
            });
        }
    }
}
