/*
 * Holds one order row for a list, mapped from JSON by Jackson with unknown keys skipped. It
 * extends BaseResponseModel and inherits that class's members alongside the fields declared here.
 * Every declared field is a String kept as sent, so amounts, counts and points need parsing before
 * arithmetic, and none is computed from another.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderListsBean extends BaseResponseModel implements Serializable {
    private String actuallyPay;
    /**
     * Spelled artPoint, in the singular, so it binds only to that exact key. An artPoints key, as
     * OrderInfoBean uses, has no property here and is dropped.
     */
    private String artPoint;
    private String contractStatus;
    private String contractTypeName;
    /**
     * deposit, firstPrice, price, total and actuallyPay are text amounts. Joining two of them with
     * + concatenates them, so "20" + "5" gives "205", not 25.
     */
    private String deposit;
    private String firstPrice;
    private String image;
    private String nike;
    /**
     * Text, so a quantity of 2 arrives as "2". Multiplying it by price means parsing both values
     * first; for example, "2" and "15" give 30.
     */
    private String num;
    private String orderType;
    /**
     * payType, orderType, type and typeTitle are independent Strings, and nothing here keeps them
     * consistent with each other.
     */
    private String payType;
    private String points;
    private String price;
    private String repayDetail;
    private String skuSubTitle;
    /**
     * Raw text with no mapping to named states here; it is null when the key is absent.
     */
    private String status;
    private String title;
    private String total;
    private String type;
    private String typeTitle;
    /**
     * oId, pId and uId bind under exactly those keys, because Jackson keeps a lower-case letter
     * after get. Upper-case forms such as OId are skipped as unknown.
     */
    private String oId;
    private String pId;
    private String uId;

    public String getActuallyPay() {
        return actuallyPay;
    }

    public void setActuallyPay(String actuallyPay) {
        this.actuallyPay = actuallyPay;
    }

    public String getArtPoint() {
        return artPoint;
    }

    public void setArtPoint(String artPoint) {
        this.artPoint = artPoint;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public String getContractTypeName() {
        return contractTypeName;
    }

    public void setContractTypeName(String contractTypeName) {
        this.contractTypeName = contractTypeName;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getFirstPrice() {
        return firstPrice;
    }

    public void setFirstPrice(String firstPrice) {
        this.firstPrice = firstPrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRepayDetail() {
        return repayDetail;
    }

    public void setRepayDetail(String repayDetail) {
        this.repayDetail = repayDetail;
    }

    public String getSkuSubTitle() {
        return skuSubTitle;
    }

    public void setSkuSubTitle(String skuSubTitle) {
        this.skuSubTitle = skuSubTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getoId() {
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
