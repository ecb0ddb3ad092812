/*
 * Binds one recommended drawing-list item into a RecyclerView row. The constructor looks up the
 * image, title and work-count views once, and setHolderData fills them from a
 * HomeRecommendItemData and then wires the row click. A click opens the picture-story details
 * screen when the item is flagged as a picture book; otherwise it hands the list id and position
 * to the DrawClick callback, if one was given.
 */
package com.galmelix.client.mine.mygallery.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.main.model.HomeRecommendListDataBean;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.NumberTransformUtil;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class RecentDrawingListRecommendHolder extends RecyclerView.ViewHolder {
    /**
     * 图片
     */
    private ImageView recentDrawlistImgIv;

    /**
     * 标题
     */
    private TextView recentDrawlistTitleTv;

    /**
     * 作品数量
     */
    private TextView recentDrawlistNumTv;

    /**
     * Public alias of the root row view, the same one passed to the superclass; the click listener
     * is attached to it.
     */
    public View itemView;

    public RecentDrawingListRecommendHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;

        recentDrawlistImgIv = itemView.findViewById(R.id.recentDrawlistImgIv);
        recentDrawlistTitleTv = itemView.findViewById(R.id.recentDrawlistTitleTv);
        recentDrawlistNumTv = itemView.findViewById(R.id.recentDrawlistNumTv);
    }

    public void setHolderData(Context context, HomeRecommendListDataBean.HomeRecommendItemData data, int pos, DrawClick drawClick) {
        // The default drawing-list image is shown until the cover loads, and stays when the image
        // value is empty or fails to load.
        ImageLoaderV4.getInstance().displayImage(context, data.getImage(), recentDrawlistImgIv, R.mipmap.img_default_item_drawing_list);
        recentDrawlistTitleTv.setText(CommonUtils.getDataNotNull(data.getTitle()));
        // The product count falls back to "0" before parsing, so a missing value shows a formatted
        // zero; any present value must be plain integer text for Integer.parseInt to succeed.
        recentDrawlistNumTv.setText(context.getString(R.string.recent_recommend_drawinglist_works_num,
                NumberTransformUtil.intChangeToStr(Integer.parseInt(CommonUtils.getDataNotNull(data.getProductNum(),"0")))));
        addListener(context, data, pos, drawClick);
    }

    /**
     * Setting a new listener replaces the one from an earlier bind, so a recycled row reports only
     * its latest item and position.
     */
    private void addListener(Context context, HomeRecommendListDataBean.HomeRecommendItemData data, int pos, DrawClick drawClick) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "1" counts as a picture book; null or any other value goes
                // to the callback, and nothing happens when that callback is null.
                if("1".equals(data.getIfPictureBook())){
                    PicStoryDetailsActivity.launch(context,data.getDrawlistId());
                } else {
                    if (drawClick != null) {
                        drawClick.drawItemClick(data.getDrawlistId(), pos);
                    }
                }
            }
        });
    }
}
