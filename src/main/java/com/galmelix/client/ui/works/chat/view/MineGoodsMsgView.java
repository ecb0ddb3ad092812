/*
 * Binds a goods message row that also carries a user avatar. The avatar loads as a circle with a
 * default user picture, the goods picture loads rounded, and the name and price are filled in.
 * Tapping the avatar opens the user detail screen for the item's user id. The row itself gets no
 * click handler here, and no send label is bound.
 */
package com.galmelix.client.ui.works.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.ui.works.chat.model.GoodsMsgBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.text.DecimalFormat;

public class MineGoodsMsgView extends MultiItemView<GoodsMsgBean> {

    private Context context;
    private ImageView userIv;
    private ImageView goodsIv;
    private TextView goodsNameTv;
    private TextView goodsDescTv;

    public MineGoodsMsgView(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, final GoodsMsgBean item, int position) {
        userIv = holder.getView(R.id.userIv);
        goodsIv = holder.getView(R.id.goodsIv);
        goodsNameTv = holder.getView(R.id.goodsNameTv);
        goodsDescTv = holder.getView(R.id.goodsDescTv);
        ImageLoaderV4.getInstance().displayCircleImage(context,item.getUserImg(),userIv,R.mipmap.default_user_img);
        ImageLoaderV4.getInstance().displayImageCenterCropRound(context,item.getGoodsImg(),goodsIv, R.drawable.default_bg_cdb3dd,6);
        goodsNameTv.setText(item.getGoodsName());
        // The price text is parsed and reprinted with at most two decimals, so "12.50" becomes
        // "12.5" and "5" stays "5". Any exception, including one from null or non-numeric text,
        // falls back to the raw string.
        try {
            float price = Float.parseFloat(item.getGoodsPrice());
            DecimalFormat df = new DecimalFormat("#.##");
            String priceStr = df.format(price);
            goodsDescTv.setText(context.getString(R.string.price_rmb)+priceStr);
        }catch (Exception e){
            goodsDescTv.setText(context.getString(R.string.price_rmb)+item.getGoodsPrice());
        }

        // Set again on every bind, so a recycled avatar opens the profile of the user now bound.
        userIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserDetailInfoActivity.launch(context, item.getUserId(), -1, "");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_chat_mine_goods;
    }
}
