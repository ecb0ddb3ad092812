/*
 * Request object that GuessYouLikeActivity hands to HttpEngine. It stores paging values and, when
 * asked for its Observable, picks the product call for type 1001 or the album call for any other
 * type.
 */
package com.galmelix.client.ui.thirdShareProcess;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GuessYouLikeApi extends IGalleryBaseApi {

    private int pagerNum;
    private int pagerSize;
    private String recommendId;
    private int type;

    /**
     * The values are fixed at construction, so each page needs a new instance.
     */
    public GuessYouLikeApi(int type, String recommendId, int pagerNum, int pagerSize) {
        super();
        this.type = type;
        this.pagerNum = pagerNum;
        this.pagerSize = pagerSize;
        this.recommendId = recommendId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        if (type == 1001) {
            return httpService.guessYouLikeProduct(recommendId, pagerNum, pagerSize);
        } else {
            return httpService.guessYouLikeAlbum(recommendId, pagerNum, pagerSize);
        }
    }
}
