/*
 * Works-list model that extends MvvmBaseModel rather than BaseResponseModel and carries its own
 * HeaderResponse header. With no @JsonProperty, its list is read from the JSON property
 * productList, unlike WorkDetailsListDataBean, which reads drawList; unknown properties are
 * ignored.
 */
package com.galmelix.client.mine.mypush.model;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkDetailsListDataBean2 extends MvvmBaseModel {
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }


    private List<DrawingProductDataBean> productList;

    public List<DrawingProductDataBean> getProductList() {
        return productList;
    }

    public void setProductList(List<DrawingProductDataBean> productList) {
        this.productList = productList;
    }
}
