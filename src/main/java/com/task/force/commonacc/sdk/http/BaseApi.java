package com.task.force.commonacc.sdk.http;

import com.task.force.commonacc.sdk.utils.EnvironmentManager;

import io.reactivex.Observable;

/**
 * One request: subclasses set the base URLs in their constructor and build the call from the
 * engine's Retrofit service in getObservable. The base URL is read only through getBaseUrl.
 */
public abstract class BaseApi {
    protected String BASE_URL;
    protected String CMS_BASE_URL;
    protected String CMS_ORIGINAL_BASE_URL;
    protected boolean isCmsApp;
    protected boolean isOriginalCmsUrl;

    private boolean showLog = true;
    private boolean cache;
    private boolean cacheBindToUser;
    private boolean skipErrToast;
    private boolean needKnownSource;
    private String customBaseUrl;
    private int customSucceedCode = 200;
    private String apiUrl = "";

    public abstract Observable getObservable(Object service);

    /**
     * The server this request goes to: a custom base URL first, then the CMS (original or not) or
     * the gallery base URL, else the TaskForce gateway.
     */
    public String getBaseUrl() {
        if (customBaseUrl != null && customBaseUrl.length() > 0) {
            return customBaseUrl;
        }
        String url;
        if (isCmsApp) {
            url = isOriginalCmsUrl ? CMS_ORIGINAL_BASE_URL : CMS_BASE_URL;
        } else {
            url = BASE_URL;
        }
        if (url == null || url.length() == 0) {
            url = EnvironmentManager.getTaskForceBaseUrl();
        }
        return url;
    }

    /**
     * The relative URL of the service method this api called, recorded by the engine.
     */
    public String getApiUrl() {
        return apiUrl;
    }

    void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getCompleteUrl() {
        return getBaseUrl() + getApiUrl();
    }

    /**
     * Requests sharing a tag are cancelled together by HttpEngine.cancel.
     */
    public String getTag() {
        return tag != null ? tag : getClass().getName();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private String tag;

    public boolean isShowLog() {
        return showLog;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isCacheBindToUser() {
        return cacheBindToUser;
    }

    public void setCacheBindToUser(boolean cacheBindToUser) {
        this.cacheBindToUser = cacheBindToUser;
    }

    public boolean isSkipErrToast() {
        return skipErrToast;
    }

    public void setSkipErrToast(boolean skipErrToast) {
        this.skipErrToast = skipErrToast;
    }

    public boolean isNeedKnownSource() {
        return needKnownSource;
    }

    public void setNeedKnownSource(boolean needKnownSource) {
        this.needKnownSource = needKnownSource;
    }

    public String getCustomBaseUrl() {
        return customBaseUrl;
    }

    public void setCustomBaseUrl(String customBaseUrl) {
        this.customBaseUrl = customBaseUrl;
    }

    public int getCustomSucceedCode() {
        return customSucceedCode;
    }

    public void setCustomSucceedCode(int customSucceedCode) {
        this.customSucceedCode = customSucceedCode;
    }
}
