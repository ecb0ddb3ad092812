/*
 * Fills a grid cell from a DrawingListBean through BaseViewHolder's setData. It loads a rounded
 * cover and formats the browse count as text.
 */
package com.galmelix.client.drawinglist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

/**
 * One cell of a drawing-list grid (category results, search results): cover, title, browse count
 * and the audio marker. Taps are handled by the adapter's item click listener.
 */
public class DrawingListSortResultViewHolder extends BaseViewHolder<DrawingListBean> {
    private Context mContext;
    private ImageView coverIv;
    private TextView titleTv;
    private TextView browseNumTv;
    private ImageView audioIv;

    public DrawingListSortResultViewHolder(ViewGroup parent, Context context) {
        // The super call inflates the cell layout, and $ then looks the child views up inside it.
        super(parent, R.layout.drawing_list_item);
        this.mContext = context;
        coverIv = $(R.id.pic);
        titleTv = $(R.id.content);
        browseNumTv = $(R.id.see_num);
        audioIv = $(R.id.autioIv);
    }

    @Override
    public void setData(DrawingListBean data) {
        // A null bean returns early, so a recycled cell keeps showing whatever it held before.
        if (data == null) {
            return;
        }
        // Loads the cover with corner radius 10 and shows the default drawing-list image as the
        // placeholder.
        ImageLoaderV4.getInstance()
                .displayRoundImage(mContext, data.getImage(), coverIv, R.mipmap.img_default_item_drawing_list, 10);
        titleTv.setText(data.getTitle());
        // A non-empty browseNum must be a decimal integer within int range, since Integer.parseInt
        // throws otherwise. Null or empty shows "0".
        if (!TextUtils.isEmpty(data.getBrowseNum())) {
            browseNumTv.setText(NumberTransformUtil.intChangeToStr(Integer.parseInt(data.getBrowseNum())));
        } else {
            browseNumTv.setText("0");
        }
        // The audio marker shows only for the exact string "1"; null or any other value hides it.
        audioIv.setVisibility("1".equals(data.getIfAudio()) ? View.VISIBLE : View.GONE);
    }
}
