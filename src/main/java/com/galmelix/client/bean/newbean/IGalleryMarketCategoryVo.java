/*
 * Response wrapper for a market category page. It holds the goods list and the query time string
 * returned with it.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryMarketCategoryVo extends BaseResponseModel {

    //图集
    private ArrayList<MarketHomeGoodsBean> lstGoods;

    //查询时间
    private String queryTime;

    /**
     * This returns the stored ArrayList itself, so edits by the caller change this bean. It is
     * null if lstGoods is absent.
     */
    public ArrayList<MarketHomeGoodsBean> getLstGoods() {
        return lstGoods;
    }

    public void setLstGoods(ArrayList<MarketHomeGoodsBean> lstGoods) {
        this.lstGoods = lstGoods;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }
}
