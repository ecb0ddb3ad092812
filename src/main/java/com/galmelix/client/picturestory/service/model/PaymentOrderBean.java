/*
 * Carries a header, a method name, an order id, a numeric request id and a nested
 * IGalleryPaymentOrderBean.ResBean, filled from JSON by Jackson with unknown keys skipped. String
 * and object fields stay null when their keys are missing.
 */
package com.galmelix.client.picturestory.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.bean.newbean.IGalleryPaymentOrderBean;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentOrderBean extends MvvmBaseModel implements Serializable {
    private HeaderResponse header;
    private String method;
    private String orderId;
    /**
     * A primitive int, so a missing requestId key leaves 0, and callers cannot tell that apart
     * from a real 0.
     */
    private int requestId;
    private IGalleryPaymentOrderBean.ResBean resBean;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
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

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public IGalleryPaymentOrderBean.ResBean getResBean() {
        return resBean;
    }

    public void setResBean(IGalleryPaymentOrderBean.ResBean resBean) {
        this.resBean = resBean;
    }
}
