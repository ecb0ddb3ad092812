/*
 * Request object holding user id, refusal reason, proof and order id, forwarded in that order to
 * HttpService.noagreeApplyCancelMoney.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * The seller refuses a refund application, with a reason and proof images.
 */
public class NoagreeApplyCancelMoneyApi extends IGalleryBaseApi {

    private String uid;
    private String refundReason;
    /**
     * refundProof is a single string; any set of proof images has to be packed into it before
     * construction.
     */
    private String refundProof;
    private String oId;

    public NoagreeApplyCancelMoneyApi(String uid, String refundReason, String refundProof, String oId) {
        this.uid = uid;
        this.refundReason = refundReason;
        this.refundProof = refundProof;
        this.oId = oId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.noagreeApplyCancelMoney(uid, refundReason, refundProof, oId);
    }

}
