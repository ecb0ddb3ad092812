/*
 * Binds one goods entry to a grid cell: it sets the cell's margins by position, loads the image,
 * fills in the title and prices, and opens the goods detail screen on click. The category key
 * given at construction picks one of two price modes. For "POINTS_GOODS_CATE" it shows point
 * prices, with an optional discounted point price. Any other key shows currency prices, and a
 * struck-through original price appears only when a discount exists. The same key also decides
 * which detail launch the click uses.
 */
package com.galmelix.client.ui.market.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class MarketGoodsHolder extends RecyclerView.ViewHolder{
    private Context context;
    private ImageView img;
    private TextView nameTv;
    private TextView priceTv;
    private TextView originalPriceTv;
    /**
     * Both fields hold the same itemView; view is used for lookups and margins, and curView takes
     * the click listener.
     */
    private View view,curView;
    private TextView tvPoint,tv_originalPrice_point;
    /**
     * Fixed for the holder's lifetime, so every bind uses the same price mode and launch variant.
     */
    private String cate;
    public MarketGoodsHolder(Context context, View itemView, String cate) {
        super(itemView);
        this.view = itemView;
        this.context = context;
        img = view.findViewById(R.id.goodsImg);
        nameTv = view.findViewById(R.id.goodsName);
        priceTv = view.findViewById(R.id.goodsPrice);
        tvPoint = view.findViewById(R.id.tv_point);
        tv_originalPrice_point = view.findViewById(R.id.tv_originalPrice_point);
        curView = itemView;
        originalPriceTv = view.findViewById(R.id.originalPrice);
        this.cate = cate;
    }

    public void setData(final MarketHomeGoodsBean bean, int position) {
        // The cast requires the item's layout params to be MarginLayoutParams; the margins are
        // changed on that object in place.
        ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Even and odd positions get mirrored outer margins: position 0 gets 10dp left and 0
        // right, position 3 gets 5dp left and 10dp right, and both get 5dp top and bottom.
        if(position % 2 == 0){
            linearParams.setMargins(ScreenUtil.dip2px(context,10), ScreenUtil.dip2px(context,5),
                    0, ScreenUtil.dip2px(context,5));
        }else {
            linearParams.setMargins(ScreenUtil.dip2px(context,5), ScreenUtil.dip2px(context,5),
                    ScreenUtil.dip2px(context,10), ScreenUtil.dip2px(context,5));
        }

        ImageLoaderV4.getInstance().displayImage(context, bean.getImage(),img, R.drawable.default_bg_cdb3dd);
        nameTv.setText(bean.getTitle());
        // The flags are reapplied on every bind because originalPriceTv always holds a
        // pre-discount price whenever it is visible.
        originalPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
        String originalPrice = context.getString(R.string.monetary_unit_icon)+" "+bean.getPrice();
        String discountPrice = bean.getDiscountPrice();
        // A null or empty discount becomes "-1", the same marker the parse below treats as no
        // discount.
        if (TextUtils.isEmpty(discountPrice)){
            discountPrice = "-1";
        }
        if("POINTS_GOODS_CATE".equals(cate)){

            // A point discount of "-1.00" or an empty one means none, so only the plain point
            // price shows. Otherwise the discounted points go in priceTv and the full points
            // appear struck through beside their point label.
            if ("-1.00".equals(bean.getPointPriceDiscount()) || TextUtils.isEmpty(bean.getPointPriceDiscount())){
                priceTv.setText(bean.getPointPrice());
                tvPoint.setVisibility(View.VISIBLE);
                originalPriceTv.setVisibility(View.GONE);
                tv_originalPrice_point.setVisibility(View.GONE);
            }else {
                tvPoint.setVisibility(View.VISIBLE);
                String discount = bean.getPointPriceDiscount();
                priceTv.setText(discount);
                originalPriceTv.setText(bean.getPointPrice());
                originalPriceTv.setVisibility(View.VISIBLE);
                tv_originalPrice_point.setVisibility(View.VISIBLE);
            }
        }else if(Float.parseFloat(discountPrice)==-1 ){
            priceTv.setText(originalPrice);
            originalPriceTv.setVisibility(View.GONE);
        }else {
            // The currency symbol is prefixed here just as it is for originalPrice, so both
            // amounts read alike.
            String discount = context.getString(R.string.monetary_unit_icon)+" "+bean.getDiscountPrice();
            priceTv.setText(discount);
            originalPriceTv.setVisibility(View.VISIBLE);
            originalPriceTv.setText(originalPrice);
        }

        // The listener is replaced on each bind so that it captures the bean now shown rather than
        // one from an earlier, recycled position.
        curView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points goods open the detail screen with the extra argument 2; all other goods
                // use the two-argument launch.
                if ("POINTS_GOODS_CATE".equals(cate)){
                    MarketGoodsDetailActivity.launch(context,bean.getId(),2);
                }else {
                    MarketGoodsDetailActivity.launch(context,bean.getId());
                }
            }
        });
    }
}
