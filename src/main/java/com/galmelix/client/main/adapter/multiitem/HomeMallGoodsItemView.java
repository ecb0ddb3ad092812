/*
 * Binds one cash-priced goods cell in the two-column mall grid: sets side margins from the item's
 * own position, loads image and title, shows either the plain price or a discount price beside the
 * struck-through full price, and opens the goods detail on tap. The layout is shared with the
 * point-goods cell, so the point labels are hidden here.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class HomeMallGoodsItemView extends MultiItemView<MarketHomeGoodsBean> {

    private Context context;
    private ImageView img;
    private TextView nameTv, priceTv, originalPriceTv;
    private LinearLayout containerLl;

    public HomeMallGoodsItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_market_home_goods_holder;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, MarketHomeGoodsBean item, int i) {
        View converView = holder.getConvertView();
        // The margin choice uses the bean's position, not the adapter index i.
        int position = item.getPosition();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) converView.getLayoutParams();
        if (position % 2 == 0) {//位置为偶数，左对齐
            // Even items get 10dp left and none right, odd items 5dp left and 10dp right, all with
            // 5dp top and bottom: outer edges get 10dp and the gap between the columns is 0 + 5 =
            // 5dp.
            layoutParams.setMargins(ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 5), 0, ScreenUtil.dip2px(context, 5));
        } else {
            layoutParams.setMargins(ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 5));
        }


        img = holder.getView(R.id.goodsImg);
        nameTv = holder.getView(R.id.goodsName);
        priceTv = holder.getView(R.id.goodsPrice);
        containerLl = holder.getView(R.id.containerLl);
        originalPriceTv = holder.getView(R.id.originalPrice);
        // Set on every bind so the full price, when shown, is drawn struck through.
        originalPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        ImageLoaderV4.getInstance().displayImage(context, item.getImage(), img, R.drawable.default_bg_e2e2e2);

        nameTv.setText(item.getTitle());
        holder.getView(R.id.tv_point).setVisibility(View.GONE);
        holder.getView(R.id.tv_originalPrice_point).setVisibility(View.GONE);
        // The plain price puts a space after the currency symbol; the discount string below has
        // none.
        String priceStr = context.getString(R.string.monetary_unit_icon) + " " + item.getPrice();
        // A discount of "-1.00" or an empty string counts as no discount.
        if (!"-1.00".equals(item.getDiscountPrice()) && !"".equals(item.getDiscountPrice())) {
            String discountPriceTv = context.getString(R.string.monetary_unit_icon) + item.getDiscountPrice();
            priceTv.setText(discountPriceTv);
            originalPriceTv.setVisibility(View.VISIBLE);
            originalPriceTv.setText(priceStr);
        } else {//价格为原价格
            priceTv.setText(priceStr);
            originalPriceTv.setVisibility(View.GONE);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketGoodsDetailActivity.launch(context, item.getId());
            }
        });
    }
}
