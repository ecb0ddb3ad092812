/*
 * Response body carrying a list of DrawingProductDataBean entries, with unknown JSON fields
 * ignored during parsing.
 */
package com.galmelix.client.drawinglist.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductListBean extends BaseResponseModel {

    /**
     * Stays null when the payload has no productList, so callers must check before iterating.
     */
    private List<DrawingProductDataBean> productList;

    public List<DrawingProductDataBean> getProductList() {
        return productList;
    }

    public void setProductList(List<DrawingProductDataBean> productList) {
        this.productList = productList;
    }
}
