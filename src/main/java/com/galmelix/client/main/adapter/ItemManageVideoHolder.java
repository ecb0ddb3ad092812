/*
 * Binds one video record to a grid cell: a selection mark with its pick order, a cover image and a
 * duration label. The constructor finds the child views once, and setGalleryPickData refreshes
 * them on each bind from the record's select flag, select number, cover URL and duration.
 * ManageVideoListAdapter creates these holders and calls setGalleryPickData from its bind step.
 */
package com.galmelix.client.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.util.LocaleUtil;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

/**
 * 视频ViewHolder
 */
@SuppressLint("DefaultLocale")
public class ItemManageVideoHolder extends RecyclerView.ViewHolder {

    public RelativeLayout lay_item_theme;
    public ImageView mImageView;
    public View itemView;

    private ImageView item_select_iv;
    private TextView tvSortNumber;
    private TextView videoDurationTv;


    public ItemManageVideoHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;

        lay_item_theme = itemView.findViewById(R.id.lay_item_theme);
        mImageView = itemView.findViewById(R.id.my_collect_list_image);
        item_select_iv = itemView.findViewById(R.id.item_select_iv);
        tvSortNumber = itemView.findViewById(R.id.tv_sort_number);
        videoDurationTv = itemView.findViewById(R.id.videoDurationTv);

    }


    /**
     * Selection is shown the same way as for artworks: a check icon when selected, plus the order
     * number only when it is above zero. Unselected items get the empty icon and no number.
     */
    @SuppressLint("SetTextI18n")
    public void setGalleryPickData(Context HWContext, int imgWidth, VideoBean pp) {

        if (pp != null) {
            item_select_iv.setVisibility(View.VISIBLE);
            if (pp.isSelect()) {
                if (pp.getSelectNum() == 0) {
                    item_select_iv.setImageResource(R.mipmap.selected_icon_rec);
                    tvSortNumber.setVisibility(View.GONE);
                } else {
                    item_select_iv.setImageResource(R.mipmap.selected_icon_rec);
                    tvSortNumber.setText(String.valueOf(pp.getSelectNum()));
                    tvSortNumber.setVisibility(View.VISIBLE);
                }
            } else {
                item_select_iv.setImageResource(R.mipmap.ic_unselect);
                tvSortNumber.setVisibility(View.GONE);
            }

            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Loads the cover through the item view's own context, with no placeholder or target
            // size given.
            ImageLoaderV4.getInstance().displayImage(itemView.getContext(),pp.getImage(),mImageView);

            // The duration is scaled by 1000 before formatting, e.g. 75 becomes 75000 passed to
            // LocaleUtil.getGapTime.
            videoDurationTv.setText(LocaleUtil.getGapTime(Long.valueOf(pp.getVideoDuration())*1000));
        }
    }

}
