/*
 * Queries relation info using two keyword-and-type pairs: keyword with queryType, and orgKeyword
 * with orgType.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtRelationApi extends IGalleryBaseApi {

    private String keyword;
    private String queryType;
    private String orgType;
    private String orgKeyword;

    public GetArtRelationApi(String keyword, String queryType, String orgType, String orgKeyword) {
        this.keyword = keyword;
        this.queryType = queryType;
        this.orgType = orgType;
        this.orgKeyword = orgKeyword;
    }

    /**
     * The service takes keyword, queryType, orgType, orgKeyword, so the org pair is passed type
     * first while the first pair is passed keyword first.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getRelationInfo(keyword, queryType, orgType, orgKeyword);
    }
}
