/*
 * Response model that can carry a list of OrderListsBean entries, one OrderRefundBean and one
 * OrderInfoBean. Each is read on its own, so any key a response lacks leaves its field null.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyorderListBean extends BaseResponseModel {

    @JsonProperty("orders")
    private List<OrderListsBean> orders;

    private OrderRefundBean orderRefund;
    /**
     * Bound to the JSON key order, while the list uses orders; the two names differ only by the
     * trailing s.
     */
    private OrderInfoBean order;

    public List<OrderListsBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderListsBean> orders) {
        this.orders = orders;
    }

    public OrderRefundBean getOrderRefund() {
        return orderRefund;
    }

    public void setOrderRefund(OrderRefundBean orderRefund) {
        this.orderRefund = orderRefund;
    }

    public OrderInfoBean getOrder() {
        return order;
    }

    public void setOrder(OrderInfoBean order) {
        this.order = order;
    }
}
