/*
 * Binds one ImageItem to a square grid cell in the picture picker: thumbnail, a selection icon or
 * order number, an overlay, and a duration label for videos. The selection mode, set at
 * construction or later through setSelectType, decides whether pictures show an order number or a
 * plain check icon.
 */
package com.galmelix.client.ui.photo.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class PickPictureViewHolder extends BaseViewHolder<ImageItem> {

    /**
     * setData treats these three modes alike: pictures show their order number and videos a check
     * icon; any other mode shows the check icon for everything.
     */
    public static final int PRIVATE_PHOTO_PATTERN_ORIGIN = 0; //原图
    public static final int PRIVATE_PHOTO_PATTERN_EDIT = 1; //编辑
    public static final int PRIVATE_PHOTO_PATTERN_STITCH = 2; //拼版

    private int type;

    public ImageView ivCover;
    public View rlCheckBox;
    private TextView tvSortNumber;
    public ImageView ivCheckBox;
    private ImageView coverIv;

    private TextView videoTv;

    public PickPictureViewHolder(ViewGroup parent, int sel_type, int size) {
        super(parent, R.layout.item_grid_item_picture_pick);
        // Both layout sides are set to size, in pixels, so every cell is a square whatever the
        // layout file says.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.width = size;
        params.height = size;
        itemView.setLayoutParams(params);
        ivCover = $(R.id.iv_select_photo);
        rlCheckBox = $(R.id.rl_checkbox);
        tvSortNumber = $(R.id.tv_sort_number);
        ivCheckBox = $(R.id.cb_select_view);
        coverIv = $(R.id.coverIv);
        videoTv = $(R.id.videoTv);
        this.type = sel_type;
    }

    @Override
    public void setData(final ImageItem data) {
        if (data != null) {
            // An item whose res is -1 is drawn with a fixed mipmap instead of its path, with the
            // checkbox and order number hidden.
            if (data.res == -1) {
                CommonImageLoader.getLoader(null).load(R.mipmap.ic_photograph).display(ivCover);
                rlCheckBox.setVisibility(View.GONE);
                tvSortNumber.setVisibility(View.GONE);
            } else {
                rlCheckBox.setVisibility(View.VISIBLE);
                CommonImageLoader.getLoader(null).placeholder(R.drawable.igallery_bg_default).load(data.path).displayLocal(ivCover);
                if (type == PRIVATE_PHOTO_PATTERN_ORIGIN
                        || type == PRIVATE_PHOTO_PATTERN_STITCH
                        || type == PRIVATE_PHOTO_PATTERN_EDIT) {
                    if (CommonUtils.isVideo(data.path)) {
                        tvSortNumber.setVisibility(View.GONE);
                        // Videos ignore the order number and show only a checked or unchecked icon
                        // taken from isChecked.
                        ivCheckBox.setImageResource(data.isChecked ? R.mipmap.ic_radio : R.mipmap.ic_unselect);
                    } else {
                        // For pictures the checkbox icon stays unselected and the order number is
                        // shown instead; getSortNum() of 3 shows "3", while 0 hides the label.
                        tvSortNumber.setText(String.valueOf(data.getSortNum()));
                        tvSortNumber.setVisibility(data.getSortNum() == 0 ? View.GONE : View.VISIBLE);
                        ivCheckBox.setImageResource(R.mipmap.ic_unselect);
                    }
                } else {
                    tvSortNumber.setVisibility(View.GONE);
                    ivCheckBox.setImageResource(data.isChecked ? R.mipmap.ic_radio : R.mipmap.ic_unselect);
                }
            }
            // The overlay follows isShowMist for every item, including one whose res is -1.
            if (data.isShowMist()) {
                coverIv.setVisibility(View.VISIBLE);
            } else {
                coverIv.setVisibility(View.GONE);
            }

            if (CommonUtils.isVideo(data.path)) {
                // An empty duration hides the label; otherwise it must be a numeric string, since
                // Long.valueOf throws on anything else.
                if (TextUtils.isEmpty(data.getDuration())) {
                    videoTv.setVisibility(View.GONE);
                } else {
                    String time = LocaleUtil.getGapTime(Long.valueOf(data.getDuration()));
                    videoTv.setVisibility(View.VISIBLE);
                    videoTv.setText(time);
                }
            } else {
                videoTv.setVisibility(View.GONE);
            }
        }

    }

    public void setSelectType(int type) {
        this.type = type;
    }

}
