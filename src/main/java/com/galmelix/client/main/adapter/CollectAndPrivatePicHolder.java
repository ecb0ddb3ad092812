/*
 * Binds one gallery work into a grid cell. The cell has a status or name text, an audio icon, a
 * mask shown when stock is "1", a selection order number, and an image whose height follows a
 * fixed or measured aspect ratio. The caller's list type chooses the text: type 1 shows review
 * status, and any other type shows the product name. The computed height is applied to both the
 * image and the whole item, and the image is loaded at that size and stretched to fill it.
 */
package com.galmelix.client.main.adapter;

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

public class CollectAndPrivatePicHolder extends RecyclerView.ViewHolder {

    public ImageView mImageView;

    public RelativeLayout lay_item_theme;//整个item
    public ImageView audioIv;
    private ImageView item_select_iv;//是否选中
    private TextView titleTv;
    private TextView numsTv;
    private TextView tagTv;
    private TextView tvSortNumber;//方框右上角序号
    private View view_mask;
    public View itemView;


    /**
     * Values of the type argument to setGalleryPickData; only 1 and 3 have their own branch, and 2
     * falls into the shared else branch.
     */
    public static final int iGallery_LIST_OPEN_CONSTANT = 1; //公开
    public static final int iGallery_LIST_SECRECY_CONSTANT = 2;
    public static final int iGallery_LIST_GALLERY_CONSTANT = 3;
    private int Type = iGallery_LIST_OPEN_CONSTANT;

    public CollectAndPrivatePicHolder(View v) {
        super(v);
        itemView = v;
        lay_item_theme = (RelativeLayout) v.findViewById(R.id.lay_item_theme);
        mImageView = (ImageView) v.findViewById(R.id.my_collect_list_image);
        audioIv = (ImageView) v.findViewById(R.id.audioIv);
        item_select_iv = (ImageView) v.findViewById(R.id.item_select_iv);
        titleTv = (TextView) v.findViewById(R.id.content_title_tv);
        numsTv = (TextView) v.findViewById(R.id.content_nums_tv);
        tagTv = (TextView) v.findViewById(R.id.content_tag_tv);
        view_mask = v.findViewById(R.id.view_mask);
        tvSortNumber = (TextView) v.findViewById(R.id.tv_sort_number);
    }

    public void setGalleryPickData(Context context, int imgWidth, int type, ArtGalleryProductBean libraryProductsBean) {
        if (libraryProductsBean != null) {

            if (type == iGallery_LIST_OPEN_CONSTANT) {

                // 1：审核通过 2：审核中 4：审核驳回
                if(!TextUtils.isEmpty(libraryProductsBean.getExamine())){
                    // Parsed from a string. A value of 3 hides the title like 1, and any value
                    // outside 1 to 4 leaves the title and audio icon as they were.
                    int examine = Integer.parseInt(libraryProductsBean.getExamine());
                    switch (examine) {
                        //审核通过
                        case 1:
                            titleTv.setVisibility(View.GONE);
                            break;
                        //审核中
                        case 2:
                            titleTv.setVisibility(View.VISIBLE);
                            titleTv.setText(R.string.reviewing_tips);
                            break;
                        case 3:
                            titleTv.setVisibility(View.GONE);
                            break;
                        //审核驳回
                        case 4:
                            titleTv.setVisibility(View.VISIBLE);
                            titleTv.setText(R.string.product_apply_reject_tips);
                            break;
                    }
                    // 仅在已知审核状态下更新音频图标
                    if (examine >= 1 && examine <= 4) {
                        if ("1".equals(libraryProductsBean.getIfAudio())) {//是否有音频 1：是
                            audioIv.setVisibility(View.VISIBLE);
                            audioIv.setImageResource(R.mipmap.ic_voice);
                        } else {
                            audioIv.setVisibility(View.GONE);
                        }
                        if ("1".equals(libraryProductsBean.getIfAI())) {
                            audioIv.setVisibility(View.VISIBLE);
                            audioIv.setImageResource(R.mipmap.ic_voice);
                        }
                    }
                }

            } else {
                // Gallery list: the product name becomes the title, with the same audio/AI icon
                // rule as above.
                if(type == iGallery_LIST_GALLERY_CONSTANT){
                    titleTv.setVisibility(View.VISIBLE);
                    titleTv.setText(libraryProductsBean.getAgProductName());
                    if ("1".equals(libraryProductsBean.getIfAudio())) {//是否有音频 1：是
                        audioIv.setVisibility(View.VISIBLE);
                        audioIv.setImageResource(R.mipmap.ic_voice);
                    } else {
                        audioIv.setVisibility(View.GONE);
                    }
                    if ("1".equals(libraryProductsBean.getIfAI())) {
                        audioIv.setVisibility(View.VISIBLE);
                        audioIv.setImageResource(R.mipmap.ic_voice);
                    }
                }else{
                    // All remaining types, including 2, apply the same icon rule and product-name
                    // title as the gallery branch, only in a different order.
                    if ("1".equals(libraryProductsBean.getIfAudio())) {//是否有音频 1：是
                        audioIv.setVisibility(View.VISIBLE);
                        audioIv.setImageResource(R.mipmap.ic_voice);
                    } else {
                        audioIv.setVisibility(View.GONE);
                    }
                    if ("1".equals(libraryProductsBean.getIfAI())) {
                        audioIv.setVisibility(View.VISIBLE);
                        audioIv.setImageResource(R.mipmap.ic_voice);
                    }
                    titleTv.setVisibility(View.VISIBLE);
                    titleTv.setText(libraryProductsBean.getAgProductName());
                }

            }
            // The tag text is hidden for every list type.
            tagTv.setVisibility(View.GONE);

            //是否有库存
            if (!TextUtils.isEmpty(libraryProductsBean.getStock())) {
                if ("1".equals(libraryProductsBean.getStock())) {
                    view_mask.setVisibility(View.VISIBLE);
                } else {
                    view_mask.setVisibility(View.GONE);
                }
            } else {
                view_mask.setVisibility(View.GONE);
            }

            // The width always fills the parent; only the height is computed below.
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The corner number appears only for selected items with a non-zero selection number;
            // for example, the third pick shows "3".
            if (libraryProductsBean.isSelect()) {
                if (libraryProductsBean.getSelectNum() == 0) {
                    tvSortNumber.setVisibility(View.GONE);
                } else {
                    tvSortNumber.setText(String.valueOf(libraryProductsBean.getSelectNum()));
                    tvSortNumber.setVisibility(View.VISIBLE);
                }
            } else {
                tvSortNumber.setVisibility(View.GONE);
            }
            // With imgWidth 510, plates 2 gives 510 / 9 * 16 = 906 px and plates 1 gives 510 / 16
            // * 9 = 286 px after truncation.
            if (libraryProductsBean.getPlates() == 2) {//竖图 宽高比为9:16
                layoutParams.height = (int) (imgWidth / 9f * 16);
            } else if (libraryProductsBean.getPlates() == 1) {//横图 宽高比为16:9
                layoutParams.height = (int) (imgWidth / 16f * 9);
            } else {
                //根据图片的宽高比来显示imageview
                int realImgWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20)) / 2;
                if (!TextUtils.isEmpty(libraryProductsBean.getImageWidth())) {
                    try {
                        float value = Float.parseFloat(libraryProductsBean.getImageWidth());
                        // A width that truncates to 0 or less is ignored, which keeps the divisor
                        // of the scale below positive.
                        if ((int) value > 0) {
                            realImgWidth = (int) value;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Example: a 1020 x 1500 image in a 510 px column gives a scale of 0.5 and a
                // height of 750 px.
                float scale = imgWidth / (float) realImgWidth;
                int realImgHeight = 660;
                if (!TextUtils.isEmpty(libraryProductsBean.getImageHeight())) {
                    try {
                        float value = Float.parseFloat(libraryProductsBean.getImageHeight());
                        // A parse failure is logged and leaves the 660 default in place.
                        realImgHeight = (int) value;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                layoutParams.height = (int) (realImgHeight * scale);
            }
            // The whole item is given the same height as the image.
            ViewGroup.LayoutParams layoutParams1 = this.itemView.getLayoutParams();
            layoutParams1.height = layoutParams.height;
            this.itemView.setLayoutParams(layoutParams1);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // The image is requested at the column width and the computed height, and FIT_XY then
            // stretches it to fill the view exactly.
            ImageSize imageSize = new ImageSize(imgWidth, layoutParams.height);
            ImageLoaderV4.getInstance().displayImage(context, libraryProductsBean.getAgProductUrl(), mImageView, R.drawable.default_bg_cdb3dd, imageSize);
        }
    }
}
