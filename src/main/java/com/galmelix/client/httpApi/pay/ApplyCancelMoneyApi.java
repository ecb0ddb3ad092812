/*
 * Request object holding the seven refund-application values and passing them, in constructor
 * order, to HttpService.applyCancelMoney.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * The buyer applies for a refund of an order: proof images, goods state, amount, reason and note.
 */
public class ApplyCancelMoneyApi extends IGalleryBaseApi {

    private String uid;
    /**
     * imgs is a single string; a list of proof images has to be packed into it before
     * construction.
     */
    private String imgs;
    private String state;
    private String price;
    private String reason;
    private String content;
    private String oId;

    /**
     * All seven parameters are strings, so swapping two of them, such as price and reason, still
     * compiles and is sent in that swapped order.
     */
    public ApplyCancelMoneyApi(String uid, String imgs, String state, String price, String reason, String content, String oId) {
        this.uid = uid;
        this.imgs = imgs;
        this.state = state;
        this.price = price;
        this.reason = reason;
        this.content = content;
        this.oId = oId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.applyCancelMoney(uid, imgs, state, price, reason, content, oId);
    }

}
