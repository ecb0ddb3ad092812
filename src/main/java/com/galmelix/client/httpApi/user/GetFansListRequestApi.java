/*
 * Fills a FansInputVo with page size, page number, artist id and uid at construction, then reads
 * its fields back out as separate arguments to HttpService.getFansListRequest.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.FansInputVo;

import io.reactivex.Observable;

public class GetFansListRequestApi extends IGalleryBaseApi {

    private FansInputVo inputVo = new FansInputVo();

    public GetFansListRequestApi(String artistId, String uid, String pageNum, String pageSize) {
        inputVo.setPageSize(pageSize);
        inputVo.setPageNum(pageNum);
        inputVo.setArtistId(artistId);
        inputVo.setUid(uid);
    }

    @Override
    public Observable getObservable(HttpService httpclient) {

        // Five values go out: the vo's id first, then pageNum, pageSize, artistId and uid, which
        // is a different order from the constructor's.
        return httpclient.getFansListRequest(inputVo.getId(), inputVo.getPageNum(), inputVo.getPageSize(), inputVo.getArtistId(), inputVo.getUid());
    }

}
