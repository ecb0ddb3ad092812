/*
 * Requests user channel statistics; the class holds no state, so every instance makes the same
 * call to HttpService.getStatisticsOfUserChannel.
 */
package com.galmelix.client.httpApi.channeluser;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetStatisticsOfUserChannelApi extends IGalleryBaseApi {

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getStatisticsOfUserChannel();
    }
}
