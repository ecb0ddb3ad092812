/*
 * Base class for CMS API requests. It mirrors IGalleryBaseApi but uses CmsRestDao as the service
 * type. The no-argument constructor sets CMS_BASE_URL and sets isOriginalCmsUrl to false. The
 * boolean constructor sets CMS_ORIGINAL_BASE_URL and takes the flag from its argument.
 */
package com.galmelix.client.httpApi;

import com.galmelix.client.cms.presenter.restful.CmsRestDao;
import com.galmelix.client.util.Constant;
import com.task.force.commonacc.sdk.http.BaseApi;
import com.task.force.commonacc.sdk.utils.EnvironmentManager;

import io.reactivex.Observable;

public abstract class IGalleryCmsBaseApi extends BaseApi {

    public IGalleryCmsBaseApi() {
        CMS_BASE_URL = EnvironmentManager.overrideHost(Constant.SERVER_CMS_IP_WEBSITE);
        isCmsApp = true;
        isOriginalCmsUrl = false;
        setShowLog(false);
    }

    /**
     * This constructor assigns only CMS_ORIGINAL_BASE_URL and does not touch CMS_BASE_URL, even
     * when false is passed.
     */
    public IGalleryCmsBaseApi(boolean isOriginalCmsUrl) {
        CMS_ORIGINAL_BASE_URL = EnvironmentManager.overrideHost(Constant.SERVER_ORIGINAL_CMS_IP_WEBSITE);
        isCmsApp = true;
        this.isOriginalCmsUrl = isOriginalCmsUrl;
        setShowLog(false);
    }

    @Override
    public Observable getObservable(Object service) {
        // A service that is not a CmsRestDao returns null.
        if (service instanceof CmsRestDao) {
            return getObservable((CmsRestDao) service);
        }
        return null;
    }

    public abstract Observable getObservable(CmsRestDao service);

    @Override
    public void setCacheBindToUser(boolean cacheBindToUser) {
        super.setCacheBindToUser(cacheBindToUser);
        setCache(true);
    }

    @Override
    public String getTag() {
        return "IGalleryCmsBaseApi";
    }
}
