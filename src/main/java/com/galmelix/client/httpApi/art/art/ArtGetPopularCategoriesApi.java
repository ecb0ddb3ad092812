/*
 * Parameterless request for popular art categories: the empty constructor sets no state, and
 * getObservable simply calls HttpService.getArtPopularCategories.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ArtGetPopularCategoriesApi extends IGalleryBaseApi {

    public ArtGetPopularCategoriesApi() {
        
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtPopularCategories();
    }
}
