/*
 * Adds a single newest-goods list to MallItemBean, letting it be handled as a MallItemBean. The
 * list stays null until set.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;

import java.util.List;

//最新商品
public class MallNewestGoodsBean extends MallItemBean {

    private List<MarketHomeGoodsBean> lstNewestGoods;

    public List<MarketHomeGoodsBean> getLstNewestGoods() {
        return lstNewestGoods;
    }

    public void setLstNewestGoods(List<MarketHomeGoodsBean> lstNewestGoods) {
        this.lstNewestGoods = lstNewestGoods;
    }
}
