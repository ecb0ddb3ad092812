/*
 * Binds one points-priced goods cell in the two-column mall grid, sharing layout and margin rules
 * with the cash goods cell. Instead of a currency price it shows a point price with its point
 * label, adding a struck-through full point price when a discount exists, and a tap opens the
 * goods detail with an extra argument of 2.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.market.bean.MarketHomePointGoodsBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class HomeMallPointGoodsItemView extends MultiItemView<MarketHomePointGoodsBean> {

    private Context context;
    private ImageView img;
    private TextView nameTv, priceTv, originalPriceTv;
    private LinearLayout containerLl;

    public HomeMallPointGoodsItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_market_home_goods_holder;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, MarketHomePointGoodsBean item, int i) {
        View converView = holder.getConvertView();
        int position = item.getPosition();
        // Even positions get 10dp left and no right margin, odd ones 5dp left and 10dp right, so
        // the columns sit 5dp apart inside 10dp outer edges.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) converView.getLayoutParams();
        if (position % 2 == 0) {//位置为偶数，左对齐
            layoutParams.setMargins(ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 5), 0, ScreenUtil.dip2px(context, 5));
        } else {
            layoutParams.setMargins(ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 5));
        }

        img = holder.getView(R.id.goodsImg);
        nameTv = holder.getView(R.id.goodsName);
        priceTv = holder.getView(R.id.goodsPrice);
        containerLl = holder.getView(R.id.containerLl);
        originalPriceTv = holder.getView(R.id.originalPrice);
        // Reapplied each bind so the full point price, when visible, is struck through.
        originalPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        ImageLoaderV4.getInstance().displayImage(context, item.getImage(), img, R.drawable.default_bg_e2e2e2);
        nameTv.setText(item.getTitle());

        //积分 (折扣积分=-1不显示；折扣积分无=则显示积分价格；有则显示：折扣积分)
        if (!"-1.00".equals(item.getPointPriceDiscount()) && !TextUtils.isEmpty(item.getPointPriceDiscount())) {
            // A discount that is null, empty or "-1.00" takes the else branch; otherwise the
            // discount becomes the main figure and the full point price sits beside it struck
            // through, both with point labels.
            holder.getView(R.id.tv_point).setVisibility(View.VISIBLE);
            priceTv.setText(item.getPointPriceDiscount());
            originalPriceTv.setText(item.getPointPrice() );

            originalPriceTv.setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_originalPrice_point).setVisibility(View.VISIBLE);

        } else {
            priceTv.setText(item.getPointPrice() );
            // The point label stays visible for the main figure; only the full-price view and its
            // label are hidden.
            holder.getView(R.id.tv_point).setVisibility(View.VISIBLE);
            originalPriceTv.setVisibility(View.GONE);
            holder.getView(R.id.tv_originalPrice_point).setVisibility(View.GONE);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketGoodsDetailActivity.launch(context, item.getId(), 2);
            }
        });
    }
}
