/*
 * Requests the user's equipment list and always sends four values to
 * HttpService.myEquipmentListRequest, with three constructors filling in defaults for the values
 * left out.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class MyEquipmentListRequestApi extends IGalleryBaseApi {

    private String uId;
    private String type;
    private String ifOnlyVideo;
    /**
     * Stays false under the constructors that don't take it; the four-argument constructor can set
     * it to null, which is then passed on as given.
     */
    private Boolean supportDrawBook=false;

    public MyEquipmentListRequestApi(String uId, String type, String ifOnlyVideo) {
        this.uId = uId;
        this.type = type;
        this.ifOnlyVideo = ifOnlyVideo;
    }
    public MyEquipmentListRequestApi(String uId, String type, String ifOnlyVideo,Boolean supportDrawBook) {
        this.uId = uId;
        this.type = type;
        this.ifOnlyVideo = ifOnlyVideo;
        this.supportDrawBook = supportDrawBook;
    }

    /**
     * Chains to the three-argument constructor with ifOnlyVideo "0", so ("7", "1") sends ("7",
     * "1", "0", false).
     */
    public MyEquipmentListRequestApi(String uId, String type) {
        this(uId, type,"0");
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.myEquipmentListRequest(uId,type,ifOnlyVideo,supportDrawBook);
    }
}
