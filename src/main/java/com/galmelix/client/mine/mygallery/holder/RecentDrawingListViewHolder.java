/*
 * Binds a recently viewed drawing list, held as a DrawingProductDataBean, into a RecyclerView row
 * with a cover, browse count, title and audio badge. The constructor caches the views and the
 * Context. setData refreshes them and attaches a click listener that either opens the
 * picture-story details screen or reports the list id to the DrawClick callback. Null data leaves
 * the row showing whatever it held before.
 */
package com.galmelix.client.mine.mygallery.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.NumberTransformUtil;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class RecentDrawingListViewHolder extends RecyclerView.ViewHolder {
    private View mItemView;
    private ImageView drawingListFolderIv;
    private TextView browseNumTv;
    private TextView title;
    private ImageView audioIv;
    /**
     * Context fixed at construction and reused on every bind, both for image loading and for
     * launching the details screen.
     */
    private Context mContext;

    public RecentDrawingListViewHolder(View itemView, Context context) {
        super(itemView);
        mItemView = itemView;
        mContext = context;
        drawingListFolderIv = ((ImageView) mItemView.findViewById(R.id.pic));
        browseNumTv = (TextView) mItemView.findViewById(R.id.see_num);
        title = (TextView) mItemView.findViewById(R.id.content);
        audioIv = mItemView.findViewById(R.id.audioIv);
    }

    public void setData(DrawingProductDataBean data, int pos, DrawClick drawClick) {
        if (data != null) {
            // The badge is set in both branches because a recycled row may still carry the
            // previous item's visibility.
            if("1".equals(data.getIfAudio())){
                audioIv.setVisibility(View.VISIBLE);
            }else {
                audioIv.setVisibility(View.GONE);
            }
            title.setText(data.getTitle());
            // Browse text shows the count when one is present, and that value must parse as an
            // int; otherwise it is cleared.
            if(CommonUtils.notEmpty(data.getBrowseNum())){
                int intValue = Integer.parseInt(data.getBrowseNum());
                browseNumTv.setText(NumberTransformUtil.intChangeToStr(intValue));
            } else {
                browseNumTv.setText("");
            }
            // The cover is center-cropped with a corner radius of 2.5f, and shows the default
            // drawing-list image until it loads.
            ImageLoaderV4.getInstance().displayImageCenterCropRound(mContext, data.getImage(),
                    drawingListFolderIv, R.mipmap.img_default_item_drawing_list, 2.5f);
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("1".equals(data.getIfPictureBook())){
                        PicStoryDetailsActivity.launch(mContext,data.getDrawlistId());
                    }else {
                        if (drawClick != null) {
                            // The callback receives the list id with "_60" appended, so id "42"
                            // becomes "42_60"; picture books skip this and pass the bare id to the
                            // details screen.
                            drawClick.drawItemClick(data.getDrawlistId()+"_60", pos);
                        }
                    }

                }
            });
        }
    }
}
