/*
 * Wraps a payment-order reply. It extends BaseResponseModel and adds an order id, a message, a
 * method string and an unpaid-order flag. It also nests a ResBean that pairs an
 * IGalleryWxAliPayDataBean payload with a sign string. Jackson maps the JSON object resBean onto
 * that nested class and skips unknown keys at both levels.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryPaymentOrderBean extends BaseResponseModel implements Serializable {
    /**
     * Kept as text, so testing it means comparing strings, and a missing key leaves null.
     */
    private String isHaveUnpayOrder;
    private String message;
    private String method;
    private String orderId;
    private ResBean resBean;

    public String getIsHaveUnpayOrder() {
        return isHaveUnpayOrder;
    }

    public void setIsHaveUnpayOrder(String isHaveUnpayOrder) {
        this.isHaveUnpayOrder = isHaveUnpayOrder;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public ResBean getResBean() {
        return resBean;
    }

    public void setResBean(ResBean resBean) {
        this.resBean = resBean;
    }

    /**
     * Static, so Jackson can create it without an outer instance. Java serialization of a ResBean
     * whose data is set also needs IGalleryWxAliPayDataBean to be Serializable, or writing it
     * throws NotSerializableException.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResBean implements Serializable {
        private IGalleryWxAliPayDataBean data;
        private String sign;

        public IGalleryWxAliPayDataBean getData() {
            return data;
        }

        public void setData(IGalleryWxAliPayDataBean data) {
            this.data = data;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
