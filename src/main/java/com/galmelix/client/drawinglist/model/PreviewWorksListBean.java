/*
 * Wraps the productList of a preview response as PreviewWorksBean entries; the list stays null
 * until set.
 */
package com.galmelix.client.drawinglist.model;

import com.galmelix.client.base.response.BaseResponseModel;

import java.util.List;

public class PreviewWorksListBean extends BaseResponseModel {
    private List<PreviewWorksBean> productList;

    public List<PreviewWorksBean> getProductList() {
        return productList;
    }

    public void setProductList(List<PreviewWorksBean> productList) {
        this.productList = productList;
    }
}
