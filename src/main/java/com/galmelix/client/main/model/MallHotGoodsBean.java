/*
 * Adds a single hot-goods list to MallItemBean, so it can be handled wherever a MallItemBean is
 * expected. The list stays null until set.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;

import java.util.List;

//热销商品
public class MallHotGoodsBean extends MallItemBean {

    private List<MarketHomeGoodsBean> lstHotGoods;

    public List<MarketHomeGoodsBean> getLstHotGoods() {
        return lstHotGoods;
    }

    public void setLstHotGoods(List<MarketHomeGoodsBean> lstHotGoods) {
        this.lstHotGoods = lstHotGoods;
    }
}
