/*
 * Carries an order's creation time, number and payment type as plain strings, read from JSON by
 * Jackson with unknown keys skipped. Nothing is parsed or checked, so each value is kept as the
 * server sent it, or null when missing.
 */
package com.galmelix.client.mine.myorder.view.xmlbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyOrderDetailOrderInfoXmlBean implements Serializable {
    private String orderCreateTime;
    private String orderNum;
    private String payType;

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
