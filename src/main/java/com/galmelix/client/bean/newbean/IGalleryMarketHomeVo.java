/*
 * Wraps one ArrayList of MarketCategoryBean entries; the setter stores the list reference as given
 * and the getter returns it, so changes made through either side are shared.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.thirdparty.base.CommonBaseBean;

import java.util.ArrayList;

import unnamed.MarketCategoryBean;

public class IGalleryMarketHomeVo extends CommonBaseBean {
    private ArrayList<MarketCategoryBean> goodsAllList;

    public ArrayList<MarketCategoryBean> getGoodsAllList() {
        return goodsAllList;
    }

    public void setGoodsAllList(ArrayList<MarketCategoryBean> goodsAllList) {
        this.goodsAllList = goodsAllList;
    }
}
