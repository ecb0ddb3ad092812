/*
 * Holds the values for one goods payment summary read from JSON by Jackson: the goods title, image
 * and seller, delivery details, the deposit, first payment and period fields, and the orders
 * value. It has no base class, and every field is a String set and read through its own accessor,
 * with nothing derived.
 */
package com.galmelix.client.ui.market.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Unknown JSON properties are skipped, and any property missing from the JSON leaves its field
 * null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketOptimalGoodsPayBean implements Serializable {
    private String addressId;
    /**
     * Periods, amounts and the repayment time are all text, so any sum, comparison or date
     * handling must parse them first; an empty or null value passes through as is.
     */
    private String allPeriod;
    private String consignee;
    private String deposit;
    private String detail;
    private String firstPayment;
    private String image;
    private String orders;
    /**
     * The consignee and phone are personal contact details held in plain fields and carried along
     * when the bean is serialized.
     */
    private String phone;
    private String remainPeriod;
    private String repaymentTime;
    private String seller;
    private String title;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAllPeriod() {
        return allPeriod;
    }

    public void setAllPeriod(String allPeriod) {
        this.allPeriod = allPeriod;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getFirstPayment() {
        return firstPayment;
    }

    public void setFirstPayment(String firstPayment) {
        this.firstPayment = firstPayment;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemainPeriod() {
        return remainPeriod;
    }

    public void setRemainPeriod(String remainPeriod) {
        this.remainPeriod = remainPeriod;
    }

    public String getRepaymentTime() {
        return repaymentTime;
    }

    public void setRepaymentTime(String repaymentTime) {
        this.repaymentTime = repaymentTime;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
