/*
 * Jackson-mapped response body for order requests. It carries the header, a page of order rows,
 * and a single order with its refund record. MyOrderRemoteDataSource decodes both list and detail
 * replies into this type.
 */
package com.galmelix.client.mine.myorder.service.model;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.bean.newbean.OrderInfoBean;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.bean.newbean.OrderRefundBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so extra server fields do not
 * break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyOrderListBean extends MvvmBaseModel {
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }


    /**
     * Filled from the "orders" key; it stays null when a reply has no such key.
     */
    @JsonProperty("orders")
    private List<OrderListsBean> orders;

    public List<OrderListsBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderListsBean> orders) {
        this.orders = orders;
    }

    /**
     * Set only when the reply carries these objects; a reply without them leaves both fields null.
     */
    private OrderRefundBean orderRefund;
    private OrderInfoBean order;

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
