/*
 * Carries a payment method, an order id and a result object from IGalleryPaymentOrderBean, read
 * from JSON by Jackson with unknown properties skipped.
 */
package com.galmelix.client.ui.market.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.IGalleryPaymentOrderBean;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentPrivilegeClientResultBean implements Serializable {
    private String method;
    private String orderId;
    /**
     * Java serialization of this bean fails with NotSerializableException if a non-null resBean's
     * class is not Serializable.
     */
    private IGalleryPaymentOrderBean.ResBean resBean;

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

    public IGalleryPaymentOrderBean.ResBean getResBean() {
        return resBean;
    }

    public void setResBean(IGalleryPaymentOrderBean.ResBean resBean) {
        this.resBean = resBean;
    }
}
