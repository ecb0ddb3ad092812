/*
 * Holds one product cell of the horizontal strip: fills title, uploader, rounded image and a voice
 * icon from the bean, and forwards taps on the item area to the ProductClick callback supplied by
 * the owning row.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class HomeHorizontalProductViewHolder extends BaseViewHolder<HomeLstRecommendDetailBean> {

    private LinearLayout mItemArea;
    private ImageView mItemImg, audioIv;
    private TextView mItemTitle, mItemSubtitle;
    private ProductClick productClick;
    private Context mContext;

    public HomeHorizontalProductViewHolder(ViewGroup parent, Context context, ProductClick productClick) {
        super(parent, R.layout.item_home_horizontal_product);

        mItemArea = $(R.id.home_horizontal_product_area);
        mItemImg = $(R.id.home_horizontal_product_img);
        mItemTitle = $(R.id.home_horizontal_product_title);
        mItemSubtitle = $(R.id.home_horizontal_product_subtitle);
        audioIv = $(R.id.audioIv);
        this.mContext = context;
        this.productClick = productClick;
    }

    @Override
    public void setData(HomeLstRecommendDetailBean bean) {

        // A null bean leaves every view with whatever the recycled cell last showed.
        if (bean != null) {
            if ("1".equals(bean.getIfAudio())) {
                audioIv.setVisibility(View.VISIBLE);
            } else {
                audioIv.setVisibility(View.GONE);
            }
            // Checked after the audio flag, so an AI flag of "1" shows the icon and sets its image
            // even when the audio flag hid it.
            if ("1".equals(bean.getIfAI())) {
                audioIv.setVisibility(View.VISIBLE);
                audioIv.setImageResource(R.mipmap.ic_voice_b);
            }
            mItemTitle.setText(bean.getTitle());
            mItemSubtitle.setText(bean.getUploader());
            ImageLoaderV4.getInstance().displayRoundImage(mContext, bean.getImage(), mItemImg, R.drawable.default_bg_cdb3dd, 2.5f);
            // The id is captured at bind time, but getDataPosition runs inside the listener, so
            // the position sent is read when the tap happens.
            final String productId = bean.getId();
            mItemArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback supplied, taps do nothing.
                    if (productClick != null) {
                        productClick.itemClick(productId, getDataPosition());
                    }
                }
            });
        }
    }
}
