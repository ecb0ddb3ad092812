package com.galmelix.client.picturestory.service.repository;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;

/**
 * 画风故事支付数据源类，由Repository管理。
 */
public interface PicStoryPayDataSource {

    /**
     * 取消订单
     * @param orderId 订单号
     * @param callBack 回调函数
     */
    void cancelOrder(String orderId, ResponseCallBack callBack);

    /**
     * 查询订单是否支付
     * @param enterType 入口
     * @param orderId 订单号
     * @param wxNo wxNo
     * @param callBack 回调函数
     */
    void payResultQuery( int enterType , String orderId, String wxNo, ResponseCallBack callBack);

    /**
     * 调起支付接口
     * @param enterType 入口
     * @param productId 商品Id
     * @param productType 商品类型
     * @param orderOrigin orderOrigin
     * @param callBack 回调函数
     */
    void pay(int enterType , String productId, String productType, String orderOrigin, ResponseCallBack callBack);

}
