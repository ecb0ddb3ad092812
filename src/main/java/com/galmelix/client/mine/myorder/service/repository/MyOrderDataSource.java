/*
 * Contract for loading order pages and single-order details; results arrive through the
 * ResponseCallBack rather than as return values.
 */
package com.galmelix.client.mine.myorder.service.repository;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;

public interface MyOrderDataSource {

    void getOrderList(int page, int pageIndex,String orderTypes, ResponseCallBack responseCallBack);
    void getOrderDetail(String orderId, ResponseCallBack responseCallBack);
}
