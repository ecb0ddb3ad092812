/*
 * Binds one goods entry to a card row: an optional section header, a card sized to the screen, the
 * product image, name and seller, the price text, and a tap that opens the goods detail screen.
 * The price area switches between two layouts based on the entry's discount value: a discounted
 * one with the original price struck through, and a plain original-price one. Each bind sets the
 * visibility of the header and of the original-price line, so recycled rows show the current
 * entry's state.
 */
package com.galmelix.client.ui.findSubUi.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.findSubUi.xmlbean.SpecialGoodsItemXmlBean;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class SpecialDetailGoodsItemHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View topDivider;
    private TextView headerTv;
    private ImageView goodsImg;
    private TextView goodsNameTv,sellerNickTv,
            goodsDiscountPriceTipsTv,goodsDiscountPriceTv,goodsPriceTv;
    private View curView;
    private ImageView bg;
    private RelativeLayout container;

    public SpecialDetailGoodsItemHolder(Context context,View itemView) {
        super(itemView);
        this.context = context;
        this.curView = itemView;
        topDivider = itemView.findViewById(R.id.topDivider);
        headerTv = itemView.findViewById(R.id.headerTv);
        goodsImg = itemView.findViewById(R.id.goodsIv);
        bg = itemView.findViewById(R.id.bg);
        container = itemView.findViewById(R.id.container);
        goodsNameTv = itemView.findViewById(R.id.goodsNameTv);
        sellerNickTv = itemView.findViewById(R.id.goodsSellerTv);
        goodsDiscountPriceTipsTv = itemView.findViewById(R.id.goodsDiscountPriceTipsTv);
        goodsDiscountPriceTv = itemView.findViewById(R.id.goodsDiscountPriceTv);
        goodsPriceTv = itemView.findViewById(R.id.goodsPriceTv);
    }

    public void setData(SpecialGoodsItemXmlBean bean){
        // The header text and its divider are shown or hidden together from the bean's flag.
        if(bean.isShowHeader()){
            headerTv.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
        }else{
            headerTv.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
        }
        // Card width is the screen width less 15dp per side; height keeps a 135:332 ratio, so a
        // 1000px width gives (int)406.6 = 406px.
        int width = ScreenUtil.getScreenWidth(context) - DensityUtil.dp2px(context,15) * 2;
        int height = (int) (135F * width / 332F);
        RelativeLayout.LayoutParams containerParams =  new RelativeLayout.LayoutParams(width,height);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.setLayoutParams(containerParams);
        // The background is drawn larger than the card, scaled 345/332 in width and 145/135 in
        // height; a 1000x406 card gives 1039x436.
        RelativeLayout.LayoutParams bgParams =  new RelativeLayout.LayoutParams((int)(345F*width/332F),(int)(145F*height/135F));
        bgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bg.setLayoutParams(bgParams);
        ImageLoaderV4.getInstance().displayImage(context,bean.getImages(),goodsImg,R.drawable.default_bg_cdb3dd);

        goodsNameTv.setText(bean.getTitle());
        sellerNickTv.setText(bean.getUserNick());
        // A discount counts only when the text is non-empty and parses to something other than -1;
        // non-numeric text makes parseFloat throw NumberFormatException.
        if(!TextUtils.isEmpty(bean.getDiscountPrice())&&Float.parseFloat(bean.getDiscountPrice())!=-1){
            goodsPriceTv.setVisibility(View.VISIBLE);
            goodsDiscountPriceTipsTv.setText(R.string.goods_discount_price_tips);
            goodsDiscountPriceTv.setText(context.getResources().getString(R.string.price_rmb)+bean.getDiscountPrice());
            // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has
            // to be switched back on right after.
            goodsPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            goodsPriceTv.getPaint().setAntiAlias(true);
            goodsPriceTv.setText(context.getResources().getString(R.string.goods_original_price)+" "+context.getResources().getString(R.string.price_rmb)+bean.getPrice());
        }else{
            // With no discount the second price line is hidden and the main line is labelled as
            // the original price.
            goodsPriceTv.setVisibility(View.GONE);
            goodsDiscountPriceTipsTv.setText(R.string.goods_original_price);
            goodsDiscountPriceTv.setText(context.getResources().getString(R.string.price_rmb)+bean.getPrice());
        }
        // The whole row, not just the image, opens the goods detail for this entry's id.
        curView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketGoodsDetailActivity.launch(context,bean.getgId());
            }
        });
    }

}
