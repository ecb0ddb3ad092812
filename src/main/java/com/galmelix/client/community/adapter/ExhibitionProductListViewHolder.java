/*
 * Binds one product card in a two-column grid: a title, a random placeholder while the image
 * loads, a selected or unselected badge, and two optional buttons chosen by constructor flags. The
 * image height is worked out per item from mImgWidth, either from a fixed plate ratio or from the
 * bean's own image size. Taps on the card or the image pass the product id and getDataPosition()
 * minus count to ProductClick. The more-action button passes the id and title to the callback set
 * by setActionMoreCallBack.
 */
package com.galmelix.client.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.Util;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.Random;

public class ExhibitionProductListViewHolder extends BaseViewHolder<DrawingProductDataBean> {

    private Context mContext;
    /**
     * Column width in px. For example, a screen of 1080 and a space10 of 30 give (1080 - 30) / 2 =
     * 525.
     */
    private int mImgWidth;
    private ImageView moreActionBtn;
    private TextView  mContentTitleTv;
    private RelativeLayout mItemView;
    private ActionMoreCallBack mCallback;
    private ImageView  contentImg,selectState;
    private boolean isShowActionBt, isShowSelectBt;
    private RelativeLayout selectBtn;
    private ProductClick productClick;
    /**
     * Subtracted from getDataPosition() in both click handlers before the position is passed to
     * ProductClick.
     */
    private int count;
    public ExhibitionProductListViewHolder(ViewGroup parent,
                                           Context context, boolean isShowActionBt, boolean isShowSelectBt, ProductClick productClick, int count) {
        super(parent, R.layout.drawing_list_crop_item);
        moreActionBtn = $(R.id.more_action);
        mContentTitleTv = $(R.id.content_title_tv);
        mItemView = $(R.id.lay_item_theme);
        contentImg = $(R.id.content_iv);
        selectState = $(R.id.select_state);
        selectBtn = $(R.id.select_btn);
        this.mContext = context;
        mImgWidth = (ScreenUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.space10)) / 2;
        this.isShowActionBt = isShowActionBt;
        this.isShowSelectBt = isShowSelectBt;
        this.productClick = productClick;
        this.count =count;
    }

    @Override
    public void setData(final DrawingProductDataBean data) {
        // A null item leaves the recycled views showing whatever they held before.
        if (data == null) {
            return;
        }
        // isShowActionBt toggles selectBtn here and, further down, also blocks the image tap.
        if (isShowActionBt) {
            selectBtn.setVisibility(View.VISIBLE);
        } else {
            selectBtn.setVisibility(View.GONE);
        }
        // isShowSelectBt toggles moreActionBtn. mCallback is read at click time, so
        // setActionMoreCallBack may be called before or after binding.
        if (isShowSelectBt) {
            moreActionBtn.setVisibility(View.VISIBLE);
            moreActionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onRecall(data.getId(), data.getTitle());
                    }
                }
            });
        } else {
            moreActionBtn.setVisibility(View.GONE);
            // Cleared so that a recycled view does not keep the previous item's handler.
            moreActionBtn.setOnClickListener(null);

        }

        // The params object is edited in place and set back below, so the view lays out again with
        // the new height.
        ViewGroup.LayoutParams layoutParams = contentImg.getLayoutParams();
        if (data.getPlates() == 2) {
            // With mImgWidth 525, plate 2 gives 525 * 660 / 372 = 931 and plate 1 gives 525 * 208
            // / 372 = 293, both truncated.
            layoutParams.height = (int) (mImgWidth * 660f / 372f);
        } else if (data.getPlates() == 1) {
            layoutParams.height = (int) (mImgWidth * 208f / 372f);
        } else {
            // Width used when the bean gives none, it fails to parse or it is not positive.
            int defaulWidth = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 20f)) / 2;
            int productImgWidth = defaulWidth;

            if (!TextUtils.isEmpty(data.getImageWidth())) {
                try {
                    // Parsed as a float and then truncated, so "300.7" becomes 300. A parse error
                    // is printed and the default width is kept.
                    int parsedWidth = (int) Float.parseFloat(data.getImageWidth());
                    if (parsedWidth > 0) {
                        productImgWidth = parsedWidth;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Scale from the source width to the column width; for example, 525 / 1050 gives 0.5.
            float radio = (float) mImgWidth / (float) productImgWidth;
            // Used when the bean has no height or when the height fails to parse.
            int productImgHeight = 660;
            if (!TextUtils.isEmpty(data.getImageHeight())) {
                try {
                    productImgHeight = (int) Float.parseFloat(data.getImageHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // For example, height "2100" at radio 0.5 gives 1050 px, and a missing height gives
            // 660 * 0.5 = 330.
            layoutParams.height = (int) (productImgHeight * radio);
        }
        contentImg.setLayoutParams(layoutParams);

        if(data.isSelect()){
            selectState.setBackground(mContext.getResources().getDrawable(R.mipmap.select_yes));
        }else{
            selectState.setBackground(mContext.getResources().getDrawable(R.mipmap.select_no));
        }
        // The index from 0 to 3 is drawn again on every bind, so a rebound card may show a
        // different placeholder.
        int placeHolder = Util.getDefaultBg(new Random().nextInt(4));
        // Requests the image at the computed box size, which is set as the view's size in params
        // above.
        ImageSize imageSize = new ImageSize(mImgWidth, layoutParams.height);
        ImageLoaderV4.getInstance().displayImage(mContext, data.getImage(), contentImg, placeHolder, imageSize);

        // Image taps count only while the action button is hidden; the card tap below fires either
        // way.
        contentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShowActionBt&&productClick!=null){
                    productClick.itemClick(data.getId(), getDataPosition()-count);
                }
            }
        });
        mContentTitleTv.setText(CommonUtils.getDataNotNull(data.getTitle()));
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productClick!=null){
                    productClick.itemClick(data.getId(), getDataPosition()-count);
                }
            }
        });
    }

    /**
     * May be set at any time, because the more-action click reads it only when tapped.
     */
    public void setActionMoreCallBack(ActionMoreCallBack callBack){
        mCallback = callBack;
    }
}
