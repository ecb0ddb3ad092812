/*
 * Binds a goods message row: it loads the goods picture, shows the goods name and a formatted
 * price, and wires two taps. The send label runs the listener handed to the constructor. A tap
 * anywhere else on the row opens the goods detail screen for that item's goods id. Unlike the
 * other goods views, it shows no user avatar.
 */
package com.galmelix.client.ui.works.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.works.chat.model.GoodsMsgBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.text.DecimalFormat;

public class GoodsMsgView extends MultiItemView<GoodsMsgBean> {

    private Context context;
    private ImageView goodsIv;
    private TextView goodsNameTv;
    private TextView goodsDescTv;
    private TextView sendTv;
    /**
     * One listener, shared by the send label of every row this view binds.
     */
    private View.OnClickListener clickListener;

    public GoodsMsgView(Context context,View.OnClickListener onClickListener) {
        this.context = context;
        clickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, final GoodsMsgBean item, int position) {
        goodsIv = holder.getView(R.id.goodsIv);
        goodsNameTv = holder.getView(R.id.goodsNameTv);
        goodsDescTv = holder.getView(R.id.goodsDescTv);
        sendTv = holder.getView(R.id.sendTv);
        ImageLoaderV4.getInstance().displayImageCenterCropRound(context,item.getGoodsImg(),goodsIv, R.drawable.default_bg_cdb3dd,6);
        goodsNameTv.setText(item.getGoodsName());
        try {
            // Reprints the price with at most two decimals: "12.50" parses to 12.5 and "#.##"
            // prints "12.5", "8.00" prints "8" and "3.14159" prints "3.14". Null or non-numeric
            // text throws and falls to the catch.
            float price = Float.parseFloat(item.getGoodsPrice());
            DecimalFormat df = new DecimalFormat("#.##");
            String priceStr = df.format(price);
            goodsDescTv.setText(context.getString(R.string.price_rmb)+priceStr);
        }catch (Exception e){
            // The fallback shows the raw price string after the same prefix.
            goodsDescTv.setText(context.getString(R.string.price_rmb)+item.getGoodsPrice());
        }
        sendTv.setOnClickListener(clickListener);


        // Set again on each bind, so a recycled row opens the goods of the item now bound, which
        // the listener captures through the final parameter.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketGoodsDetailActivity.launch(context, item.getGoodsId());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_chat_goods_tips;
    }
}
