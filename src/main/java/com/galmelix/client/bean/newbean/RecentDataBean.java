/*
 * Holds two lists of DrawingProductDataBean, drawlist and productList, along with its own
 * HeaderResponse header, since it extends MvvmBaseModel. Jackson fills it and ignores unknown
 * keys.
 */
package com.galmelix.client.bean.newbean;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecentDataBean extends MvvmBaseModel {
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }



    /**
     * Neither list is initialised, so each stays null until it is set or read from a present key.
     */
    private List<DrawingProductDataBean> drawlist;
    private List<DrawingProductDataBean> productList;


    public List<DrawingProductDataBean> getDrawlist() {
        return drawlist;
    }

    public void setDrawlist(List<DrawingProductDataBean> drawlist) {
        this.drawlist = drawlist;
    }

    public List<DrawingProductDataBean> getProductList() {
        return productList;
    }

    public void setProductList(List<DrawingProductDataBean> productList) {
        this.productList = productList;
    }
}
