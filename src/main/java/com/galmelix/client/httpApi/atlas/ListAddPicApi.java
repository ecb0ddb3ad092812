/*
 * Chooses between two list requests by type: getObservable sends the stored uId, aId and paging
 * strings to listAddPicCollectedWorks for type 0 and to listAddPicUploadWorks for any other value.
 */
package com.galmelix.client.httpApi.atlas;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ListAddPicApi extends IGalleryBaseApi {
    private String uId;
    private String aId;
    private String secrecy;
    private String pageNumber;
    private String pageSize;
    private String queryTime;
    private int type;

    /**
     * The constructor keeps type as given, with no range check, and it alone decides the branch
     * below.
     */
    public ListAddPicApi(int type,String uId,String aId,String pageNumber,String pageSize,String queryTime){
        this.type = type;
        this.uId = uId;
        this.aId = aId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.queryTime = queryTime;
    }
    @Override
    public Observable getObservable(HttpService httpService) {
        if (type == 0){//已藏
            return httpService.listAddPicCollectedWorks(uId,aId,pageNumber,pageSize,queryTime);
        }else {//已上传
            // Any non-zero type lands here, negative values included, and is also sent as text;
            // for example, type 2 becomes "2".
            return httpService.listAddPicUploadWorks(uId,aId,pageNumber,pageSize,queryTime,String.valueOf(type));
        }
    }
}
