/*
 * Unlike most requests here, it keeps its paging values as int, and both ints go straight to
 * HttpService.getVipDesigner.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetImVipDesignerRequestApi extends IGalleryBaseApi {

    /**
     * Because it is a primitive, the page number can never be null, so callers must pass an actual
     * number.
     */
    private int pageNumber;

    private int pageSize;

    public GetImVipDesignerRequestApi(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        return httpclient.getVipDesigner(pageNumber, pageSize);
    }

}
