/*
 * Holds a list of MarketHomeGoodsBean entries that Jackson reads from a response body, next to
 * whatever BaseResponseModel carries; unknown JSON keys are skipped instead of failing the read.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketSubCategoryListBean extends BaseResponseModel {
    /**
     * Declared as ArrayList rather than List, so the setter only accepts that concrete type.
     */
    private ArrayList<MarketHomeGoodsBean> subCategoryBeanList;


    public ArrayList<MarketHomeGoodsBean> getSubCategoryBeanList() {
        return subCategoryBeanList;
    }

    public void setSubCategoryBeanList(ArrayList<MarketHomeGoodsBean> subCategoryBeanList) {
        this.subCategoryBeanList = subCategoryBeanList;
    }
}
