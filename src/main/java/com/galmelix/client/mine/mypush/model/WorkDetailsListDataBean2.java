package com.galmelix.client.mine.mypush.model;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkDetailsListDataBean2 extends MvvmBaseModel {

    private List<DrawingProductDataBean> productList;

    public List<DrawingProductDataBean> getProductList() {
        return productList;
    }

    public void setProductList(List<DrawingProductDataBean> productList) {
        this.productList = productList;
    }
}
