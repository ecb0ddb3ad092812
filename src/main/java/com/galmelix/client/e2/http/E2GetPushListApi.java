/*
 * Requests one page of the pushed-content list for the default device. It sends two sort pairs,
 * orderByTime/orderTypeTime and orderByOthers/orderTypeOthers, together with the ifOrderChanges
 * flag. Every value comes from the caller except the mac id, which the constructor reads from the
 * application.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2GetPushListApi extends IGalleryBaseApi {
    private String macId;
    private int ifOrderChanges;
    private String orderByOthers;
    private String orderTypeOthers;
    private String orderByTime;
    private String orderTypeTime;
    private int pageSize;
    private int pageNum;

    public E2GetPushListApi(int ifOrderChanges, String orderByOthers, String orderTypeOthers, String orderByTime, String orderTypeTime, int pageNum, int pageSize) {
        this.ifOrderChanges = ifOrderChanges;
        this.orderByOthers = orderByOthers;
        this.orderTypeOthers = orderTypeOthers;
        this.orderByTime = orderByTime;
        this.orderTypeTime = orderTypeTime;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        macId = IGalleryApplication.getInstance().getDefaultMacId();
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        // The integers are turned into strings with + "", so ifOrderChanges 1, pageNum 1 and
        // pageSize 10 go out as "1", "1" and "10". The arguments are positional, so their order
        // here decides which parameter each value fills.
        return retrofit.getPushList(ifOrderChanges + "", macId, orderByOthers, orderTypeOthers, orderByTime, orderTypeTime, pageNum + "", pageSize + "");
    }
}
