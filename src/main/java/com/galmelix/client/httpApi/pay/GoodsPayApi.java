/*
 * Request object that collects twelve strings at construction and passes them, unchanged and in
 * the same order, to HttpService.goodsPay when getObservable is called.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Places (or continues) a market goods order and returns the platform payment data: count, SKU,
 * delivery address and whether it is paid with points.
 */
public class GoodsPayApi extends IGalleryBaseApi {

    private String goodsId;
    private String orderId;
    private String orderContent;
    private String payPlatCode;
    /**
     * Two separate flags are held, ifUseArtPoint and ifUsePoints; this class sends both exactly as
     * given and does not reconcile them.
     */
    private String ifUseArtPoint;
    private String address;
    private String consignee;
    private String phone;
    /**
     * buyNum is a string, so nothing here checks that it is numeric or positive.
     */
    private String buyNum;
    private String images;
    private String ifUsePoints;
    private String skuSubId;

    public GoodsPayApi(String goodsId, String orderId, String orderContent, String payPlatCode, String ifUseArtPoint,
                       String address, String consignee, String phone, String buyNum, String images,
                       String ifUsePoints, String skuSubId) {
        this.goodsId = goodsId;
        this.orderId = orderId;
        this.orderContent = orderContent;
        this.payPlatCode = payPlatCode;
        this.ifUseArtPoint = ifUseArtPoint;
        this.address = address;
        this.consignee = consignee;
        this.phone = phone;
        this.buyNum = buyNum;
        this.images = images;
        this.ifUsePoints = ifUsePoints;
        this.skuSubId = skuSubId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        // This argument list mirrors the constructor. Adding or reordering a field means changing
        // both together, since all twelve values are strings and a slip still compiles.
        return apiService.goodsPay(goodsId, orderId, orderContent, payPlatCode, ifUseArtPoint, address, consignee,
                phone, buyNum, images, ifUsePoints, skuSubId);
    }

}
