/*
 * Holds a list of IGalleryGuessBean items together with a HeaderResponse header, bound by Jackson
 * with unknown keys skipped. Unlike the response beans here, it extends MvvmBaseModel and keeps
 * its own header field.
 */
package com.galmelix.client.bean.newbean;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkDetailGuessVo extends MvvmBaseModel {
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    private ArrayList<IGalleryGuessBean> productList; //用户猜你喜欢

    public ArrayList<IGalleryGuessBean> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<IGalleryGuessBean> productList) {
        this.productList = productList;
    }
}
