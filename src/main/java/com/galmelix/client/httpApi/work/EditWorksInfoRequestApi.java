/*
 * Changes a work's price and stock: the constructor keeps user id, work id, price and stock as
 * strings, and getObservable forwards them in that order to HttpService.editWorksInfoRequest.
 */
package com.galmelix.client.httpApi.work;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 描述:修改作品价格和库存接口
 */
public class EditWorksInfoRequestApi extends IGalleryBaseApi {

    private String uId;
    private String worksId;
    private String price;
    private String stock;

    public EditWorksInfoRequestApi(String uId, String worksId, String price, String stock) {
        this.uId = uId;
        this.worksId = worksId;
        this.price = price;
        this.stock = stock;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.editWorksInfoRequest(uId,worksId,  price,  stock);
    }
}
