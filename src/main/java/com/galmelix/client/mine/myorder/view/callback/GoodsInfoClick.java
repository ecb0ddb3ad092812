/*
 * Handles taps on the goods block of an order detail screen: opens the matching detail page or a
 * chat with the user on that goods info.
 */
package com.galmelix.client.mine.myorder.view.callback;

import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailGoodsInfoXmlBean;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.works.chat.ChatActivity;

public class GoodsInfoClick {

    private BaseDataBindingActivity activity;

    public GoodsInfoClick(BaseDataBindingActivity activity) {
        this.activity = activity;
    }

    public void jumpDetail(MyOrderDetailGoodsInfoXmlBean goodsInfoXmlBean){
        // A type of "1" opens the single-product page; any other value, null included, opens the
        // market goods page.
        if ("1".equals(goodsInfoXmlBean.getType())) {
            ArtBaseDetailActivity.launchSingleProduct(activity, goodsInfoXmlBean.getpId());
        } else {
            MarketGoodsDetailActivity.launch(activity, goodsInfoXmlBean.getpId());
        }
    }
    public void chat(MyOrderDetailGoodsInfoXmlBean goodsInfoXmlBean){
        // Opens the chat with the user id and nickname held on the goods info, without checking
        // them first.
        ChatActivity.startActivity(activity, goodsInfoXmlBean.getUserId(), goodsInfoXmlBean.getUserNick());
    }
}
