/*
 * Binds one artwork record to a grid cell: a title line chosen by display mode (a review-status
 * hint in mode 1, the product name otherwise), an audio badge, a stock mask, a selection mark with
 * an order number, and the picture itself. The constructor looks up the child views once, and
 * setGalleryPickData is then called on each bind to set their state from the record. The image
 * height comes from the record's plates value or its stored pixel size, scaled to the column width
 * passed in. That height is also applied to the whole item view, so the cell is exactly as tall as
 * the picture.
 */
package com.galmelix.client.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

/**
 * 艺术品ViewHolder
 */
@SuppressLint("DefaultLocale")
public class ItemManageProductHolder extends RecyclerView.ViewHolder {

    public RelativeLayout lay_item_theme;
    public ImageView mImageView;

    public View itemView;

    //显示附加信息
    private TextView titleTv;
    private TextView tagTv;
    private ImageView item_select_iv;
    public ImageView audioIv;
    private TextView tvSortNumber;

    private TextView numsTv;

    private View view_mask;

    /**
     * 图片图集默认状态
     */
    public static final int iGallery_LIST_OPEN_CONSTANT = 1;
    /**
     * 图片图集隐藏状态
     */
    public static final int iGallery_LIST_SECRECY_CONSTANT = 2;
    /**
     * 图集时
     */
    public static final int iGallery_LIST_GALLERY_CONSTANT = 3;

    private int Type = iGallery_LIST_OPEN_CONSTANT;


    /**
     * Looks up each child view once per holder, so binding a recycled cell does no further view
     * searches.
     */
    public ItemManageProductHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;

        lay_item_theme = (RelativeLayout) itemView.findViewById(R.id.lay_item_theme);
        mImageView = (ImageView) itemView.findViewById(R.id.my_collect_list_image);
        audioIv = itemView.findViewById(R.id.audioIv);
        item_select_iv = itemView.findViewById(R.id.item_select_iv);

        titleTv = itemView.findViewById(R.id.content_title_tv);
        tagTv = itemView.findViewById(R.id.content_tag_tv);
        numsTv = itemView.findViewById(R.id.content_nums_tv);
        view_mask = itemView.findViewById(R.id.view_mask);
        tvSortNumber = itemView.findViewById(R.id.tv_sort_number);

    }


    /**
     * Mode 1 picks the title from the examine code, while mode 3 and every other mode show the
     * product name. The tag line is always hidden, and the rest of the cell is filled the same way
     * in every mode. Each branch sets visibility explicitly instead of relying on defaults,
     * because a recycled holder may still show the previous record's state.
     */
    @SuppressLint("SetTextI18n")
    public void setGalleryPickData(Context HWContext, int imgWidth, int oType, ArtGalleryProductBean pp) {


        if (pp != null) {
            if (oType == 1) {//按审核状态显示提示
                if (!TextUtils.isEmpty(pp.getExamine())) {
                    // Examine must be a numeric string here, since Integer.parseInt throws on
                    // anything else. Codes 1 and 3 hide the title, 2 shows the reviewing hint, and
                    // 4 shows the rejection hint.
                    switch (Integer.parseInt(pp.getExamine())) {
                        case 1:
                            titleTv.setVisibility(View.GONE);
                            if ("1".equals(pp.getIfAudio())) {
                                audioIv.setVisibility(View.VISIBLE);
                                audioIv.setImageResource(R.mipmap.ic_voice);
                            } else {
                                audioIv.setVisibility(View.GONE);
                            }
                            // This runs after the audio check, so an AI flag of "1" overrides a
                            // GONE set just above; e.g. ifAudio "0" and ifAI "1" first hide the
                            // badge and then show it with the same voice icon.
                            if ("1".equals(pp.getIfAI())) {
                                audioIv.setVisibility(View.VISIBLE);
                                audioIv.setImageResource(R.mipmap.ic_voice);
                            }
                            break;
                        case 3:
                            titleTv.setVisibility(View.GONE);
                            if ("1".equals(pp.getIfAudio())) {
                                audioIv.setVisibility(View.VISIBLE);
                                audioIv.setImageResource(R.mipmap.ic_voice);
                            } else {
                                audioIv.setVisibility(View.GONE);
                            }
                            if ("1".equals(pp.getIfAI())) {
                                audioIv.setVisibility(View.VISIBLE);
                                audioIv.setImageResource(R.mipmap.ic_voice);
                            }
                            break;
                        case 2:
                            titleTv.setVisibility(View.VISIBLE);
                            titleTv.setText(R.string.reviewing_tips);
                            if ("1".equals(pp.getIfAudio())) {
                                audioIv.setVisibility(View.VISIBLE);
                                audioIv.setImageResource(R.mipmap.ic_voice);
                            } else {
                                audioIv.setVisibility(View.GONE);
                            }
                            if ("1".equals(pp.getIfAI())) {
                                audioIv.setVisibility(View.VISIBLE);
                                audioIv.setImageResource(R.mipmap.ic_voice);
                            }
                            break;
                        case 4:
                            titleTv.setVisibility(View.VISIBLE);
                            titleTv.setText(R.string.product_apply_reject_tips);
                            if ("1".equals(pp.getIfAudio())) {
                                audioIv.setVisibility(View.VISIBLE);
                                audioIv.setImageResource(R.mipmap.ic_voice);
                            } else {
                                audioIv.setVisibility(View.GONE);
                            }
                            if ("1".equals(pp.getIfAI())) {
                                audioIv.setVisibility(View.VISIBLE);
                                audioIv.setImageResource(R.mipmap.ic_voice);
                            }
                            break;
                    }
                } else {
                    titleTv.setVisibility(View.GONE);
                    // Same rule as the switch cases in one expression: the badge shows when either
                    // flag is "1".
                    audioIv.setVisibility("1".equals(pp.getIfAudio()) || "1".equals(pp.getIfAI()) ? View.VISIBLE : View.GONE);
                    audioIv.setImageResource(R.mipmap.ic_voice);
                }
            } else if (oType == 3) {//在图集时需要标注图片name
                if ("1".equals(pp.getIfAudio())) {
                    audioIv.setVisibility(View.VISIBLE);
                    audioIv.setImageResource(R.mipmap.ic_voice);
                } else {
                    audioIv.setVisibility(View.GONE);
                }
                if ("1".equals(pp.getIfAI())) {
                    audioIv.setVisibility(View.VISIBLE);
                    audioIv.setImageResource(R.mipmap.ic_voice);
                }
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(pp.getAgProductName());
            } else {
                if ("1".equals(pp.getIfAudio())) {
                    audioIv.setVisibility(View.VISIBLE);
                    audioIv.setImageResource(R.mipmap.ic_voice);
                } else {
                    audioIv.setVisibility(View.GONE);
                }
                if ("1".equals(pp.getIfAI())) {
                    audioIv.setVisibility(View.VISIBLE);
                    audioIv.setImageResource(R.mipmap.ic_voice);
                }
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(pp.getAgProductName());
            }
            // The tag line is hidden for every mode.
            tagTv.setVisibility(View.GONE);


            //处理图片遮罩，库存状态为1时显示遮罩
            if (!TextUtils.isEmpty(pp.getStock())) {
                if ("1".equals(pp.getStock())) {
                    // Only the exact string "1" shows the mask; any other value, null or empty,
                    // hides it, which also clears a mask left on a recycled cell.
                    view_mask.setVisibility(View.VISIBLE);
                } else {
                    view_mask.setVisibility(View.GONE);
                }
            } else {
                view_mask.setVisibility(View.GONE);
            }

            // This params object is edited in place, and its height is set by one of the three
            // branches below; the new size takes effect when the item view's params are reassigned
            // further down.
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            item_select_iv.setVisibility(View.VISIBLE);
            if (pp.isSelect()) {
                // A selected record with number 0 shows only the check icon; a positive number is
                // drawn in the sort badge as its pick order.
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
            // Plates 2 is a fixed 9:16 portrait box and plates 1 a 16:9 landscape box; e.g.
            // imgWidth 540 gives heights 960 and 303 (303.75 truncated).
            if (pp.getPlates() == 2) {
                //宽 < 高
                layoutParams.height = (int) (imgWidth / 9.0f * 16.0f);
            } else {
                if (pp.getPlates() == 1) {
                    //宽 > 高
                    layoutParams.height = (int) (imgWidth / 16.0f * 9.0f);
                } else {
                    //其他情况宽默认为(屏幕宽度-20dp) / 2
                    int aWidth = (ScreenUtil.getScreenWidth(HWContext) - ScreenUtil.dip2px(HWContext, 20.0F)) / 2;
                    //图片实际宽高
                    if (!TextUtils.isEmpty(pp.getImageWidth())) {
                        // An unparsable or non-positive width keeps the column-width default.
                        try {
                            int parsedWidth = (int) Float.parseFloat(pp.getImageWidth());
                            // A value such as "1080.5" truncates to 1080; zero or negative widths
                            // are ignored so the ratio below never divides by zero.
                            if (parsedWidth > 0) {
                                aWidth = parsedWidth;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Ratio of the displayed width to the real width, e.g. imgWidth 540 over a
                    // 1080-px image gives 0.5.
                    float ratio = imgWidth/(float) aWidth;
                    // Without a usable height, 660 is scaled instead; with the column-width
                    // default for aWidth the ratio is 1 when the caller passes that same width,
                    // giving 660.
                    int aHeight = 660;
                    if (!TextUtils.isEmpty(pp.getImageHeight())) {
                        try {
                            // A failed parse leaves the 660 default, while the parsed value is
                            // used as-is whatever its sign.
                            aHeight = (int) Float.parseFloat(pp.getImageHeight());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //按与宽相同的比例调整图片实际高度
                    layoutParams.height = (int) (aHeight*ratio);
                }
            }

            // The root view gets the image's height, so in a staggered grid each cell is as tall
            // as its picture and no taller.
            ViewGroup.LayoutParams layoutParams1 = itemView.getLayoutParams();
            layoutParams1.height = layoutParams.height;
            itemView.setLayoutParams(layoutParams1);

            // FIT_XY stretches the bitmap to the computed box; the box already follows the
            // picture's ratio, so the result is not distorted.
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Requests the image at the exact on-screen size so the loader can decode it to that
            // size.
            ImageSize imageSize = new ImageSize(imgWidth, layoutParams.height);
            ImageLoaderV4.getInstance().displayImage(HWContext, pp.getAgProductUrl(), mImageView, R.drawable.default_bg_cdb3dd, imageSize);
        }
    }

}
