/*
 * Jackson-bound payment record: order id, drawing list id, type, method, actual price, art points
 * and a list of PayWorksItemBean items, all exposed through plain getter/setter pairs. Every
 * scalar is a string, so no amount is parsed or checked in this class.
 */
package com.galmelix.client.drawinglist.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 创作币购买多幅同主题图有关信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiWorksPayBean extends BaseResponseModel {
    public String getPriceActual() {
        return priceActual;
    }

    public void setPriceActual(String priceActual) {
        this.priceActual = priceActual;
    }

    public String getArtPoint() {
        return artPoint;
    }

    public void setArtPoint(String artPoint) {
        this.artPoint = artPoint;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDrawlistId() {
        return drawlistId;
    }

    public void setDrawlistId(String drawlistId) {
        this.drawlistId = drawlistId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<PayWorksItemBean> getProductList() {
        return productList;
    }

    public void setProductList(List<PayWorksItemBean> productList) {
        this.productList = productList;
    }

    /**
     * Fields are declared after their accessors; Jackson matches them by name, so their position
     * has no effect. None has a default, so absent keys stay null.
     */
    private String priceActual;
    private String artPoint;
    private String type;
    private String drawlistId;
    private String method;
    private String orderId;
    private List<PayWorksItemBean> productList;

}
