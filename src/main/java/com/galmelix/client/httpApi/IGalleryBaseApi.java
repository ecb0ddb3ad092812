/*
 * Base class for main-service API requests. The constructor sets the SDK base URL from the website
 * server constant after any host override by EnvironmentManager, marks the request as non-CMS, and
 * turns logging off. Subclasses build their Observable from a typed HttpService.
 */
package com.galmelix.client.httpApi;

import com.galmelix.client.util.Constant;
import com.task.force.commonacc.sdk.http.BaseApi;
import com.task.force.commonacc.sdk.utils.EnvironmentManager;

import io.reactivex.Observable;

public abstract class IGalleryBaseApi extends BaseApi {
    public IGalleryBaseApi() {
        BASE_URL = EnvironmentManager.overrideHost(Constant.SERVER_IP_WEBSITE);
        isCmsApp = false;
        setShowLog(false);
    }

    @Override
    public Observable getObservable(Object service) {
        // Any other service type returns null instead of failing on a cast.
        if (service instanceof HttpService) {
            return getObservable((HttpService) service);
        }
        return null;
    }

    public abstract Observable getObservable(HttpService service);

    @Override
    public void setCacheBindToUser(boolean cacheBindToUser) {
        // Every call turns caching on, even when false is passed.
        super.setCacheBindToUser(cacheBindToUser);
        setCache(true);
    }
}
