/*
 * Sends an app status update. The E2AppDetailInfoBean from the constructor is stored by reference
 * and passed to updateAppStatus, so edits made to it before getObservable runs are included.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.e2.bean.E2AppDetailInfoBean;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2UpdateAppStatusApi extends IGalleryBaseApi {

    private E2AppDetailInfoBean mE2AppDetailInfoBean;

    public E2UpdateAppStatusApi(E2AppDetailInfoBean mE2AppDetailInfoBean) {
        this.mE2AppDetailInfoBean = mE2AppDetailInfoBean;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.updateAppStatus(mE2AppDetailInfoBean);
    }
}
