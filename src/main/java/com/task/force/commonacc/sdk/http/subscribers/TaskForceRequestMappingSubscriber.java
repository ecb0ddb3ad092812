/*
 * Handles a mapped request's result. onNext compares the response code with the expected success
 * code (1 for a custom base URL, 200 otherwise) and passes the transformed VO to the listener's
 * onSuccess, optionally with the inherited cache flag. On the default base URL, codes 100101 and
 * 100102 post a "logout" event instead, and any other code goes to onFailed with the api URL.
 * onError sorts exceptions into user toasts. For cache-related failures it clears cached state and
 * reissues the request through the HttpEngine of moduleClass.
 */
package com.task.force.commonacc.sdk.http.subscribers;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.task.force.commonacc.sdk.BaseApplication;
import com.task.force.commonacc.sdk.bus.RxBus;
import com.task.force.commonacc.sdk.bus.RxEvent;
import com.task.force.commonacc.sdk.http.BaseApi;
import com.task.force.commonacc.sdk.http.BaseMappingModel;
import com.task.force.commonacc.sdk.http.HttpEngine;
import com.task.force.commonacc.sdk.http.RetrofitFactory;
import com.task.force.commonacc.sdk.http.listener.HttpRequestMappingListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.log.TaskForceLog;
import com.task.force.commonacc.sdk.toast.ToastUtil;
import com.task.force.commonacc.sdk.utils.CommonUtils;
import com.task.force.commonacc.sdk.utils.EnvironmentManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 请求映射
 */
public class TaskForceRequestMappingSubscriber<DTO extends BaseMappingModel<VO>, VO>  extends CacheSubscriber<DTO> {

    /**
     * Receives every result. The same instance is passed to reissued requests.
     */
    private HttpRequestMappingListener<DTO,VO> mSubscriberOnNextListener;
    /**
     * Supplies the flags read here: skip-error-toast, need-known-source, and the custom base URL.
     */
    private BaseApi api;//传入的参数
    /**
     * Selects which HttpEngine instance handles cache clearing and retries.
     */
    private Class<?> moduleClass;//当前请求的业务模块

    /*
    构造
     */
    public TaskForceRequestMappingSubscriber(BaseApi api, HttpRequestMappingListener<DTO,VO> listener,Class<?> moduleClass) {
        this.api = api;
        mSubscriberOnNextListener = listener;
        this.moduleClass=moduleClass;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // All handling goes through errorDo, whose early returns can skip the final listener
        // notification.
        errorDo(e);
    }

    private void errorDo(Throwable e) {
        // When the api asks to skip error toasts, every branch below is bypassed, including cache
        // recovery and retry, and the listener simply gets onError.
        if (!api.isSkipErrToast()) {
            if (e instanceof SocketTimeoutException) {
                ToastUtil.toast("网络不给力，请重试", BaseApplication.SHOW_TOAST);
            } else if (e instanceof ConnectException) {
                ToastUtil.toast("网络不给力，请重试", BaseApplication.SHOW_TOAST);
            } else if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                if (httpException.response() != null && httpException.response().headers() != null) {
                    // A header "android_request" equal to "cache" selects cache recovery: the
                    // no-cache Retrofit for this api and its cache hit are dropped, and the
                    // request is sent again.
                    String cacheControl = httpException.response().headers().get("android_request");
                    HttpEngine httpEngine = HttpEngine.getInstance(moduleClass);
                    if (CommonUtils.notEmpty(cacheControl) && cacheControl.equals("cache")) {
                        Logger.ZZ().w("http_engine", "cache miss, clear cache and request http");

                        RetrofitFactory.removeNoCacheRetrofit(api);

                        if (httpEngine != null) {
                            httpEngine.removeCacheHit(api);

                            httpEngine.doHttpRequest(api, mSubscriberOnNextListener);

                        }
                        // The retry is issued even when offline. In that case the user also gets
                        // the network toast and the listener gets this error. Online, the method
                        // returns without notifying the listener.
                        if (!CommonUtils.isNetworkConnected(BaseApplication.getApplication())) {
                            ToastUtil.toast("网络不给力，请重试", BaseApplication.SHOW_TOAST);
                            if (mSubscriberOnNextListener != null)
                                mSubscriberOnNextListener.onError(e);
                        }

                        return;
                    }

                    // OkHttp reports a forced-cache miss as a 504 mentioning only-if-cached. Here
                    // the cache hit is only cleared, with no retry, and the toast and onError
                    // below still run.
                    if (httpException.code() == 504 && httpException.message().contains("only-if-cached")) {
                        Logger.ZZ().w("http_engine", "cache miss, clear cache");

                        if (httpEngine != null) {
                            httpEngine.removeCacheHit(api);
                        }
                    }

                    // The wording depends on connectivity: online blames the server, offline
                    // blames the network.
                    if (CommonUtils.isNetworkConnected(BaseApplication.getApplication())) {
                        ToastUtil.toast("服务器开小差了,请稍后再试", BaseApplication.SHOW_TOAST);
                    } else {
                        ToastUtil.toast("网络不给力，请重试", BaseApplication.SHOW_TOAST);
                    }
                } else {
                    if (CommonUtils.isNetworkConnected(BaseApplication.getApplication())) {
                        ToastUtil.toast("服务器开小差了,请稍后再试", BaseApplication.SHOW_TOAST);
                    } else {
                        ToastUtil.toast("网络不给力，请重试", BaseApplication.SHOW_TOAST);
                    }
                }

            } else if (e instanceof UnknownHostException) {
                ToastUtil.toast("网络不给力，请重试", BaseApplication.SHOW_TOAST);
            } else if (e instanceof JsonParseException) {
                ToastUtil.toast("服务器开小差了,请稍后再试", BaseApplication.SHOW_TOAST);
            } else if (e instanceof JsonMappingException) {
                // Mapping errors are only logged, with no toast.
                Logger.ZZ().e("http_engine", "Json Error : " + e.getMessage());
            } else {
                if (TaskForceLog.isDebugging) {
                    // Only debug builds show the raw exception message to the user.
                    ToastUtil.toast("发生错误" + e.getMessage(), BaseApplication.SHOW_TOAST);
                }

                // An IOException whose message contains "failed to rename" gets one recovery
                // attempt that returns before onError. Without an HttpEngine for moduleClass, it
                // falls through to logging and onError.
                if (e instanceof IOException && CommonUtils.notEmpty(e.getMessage()) && e.getMessage().contains("failed to rename")) {
                    RetrofitFactory.removeNoCacheRetrofit(api);
                    HttpEngine httpEngine = HttpEngine.getInstance(moduleClass);
                    if (httpEngine != null) {
                        Logger.ZZ().i("http_engine", "get rename cache file error, try to recover... url is " + api.getCompleteUrl());
                        httpEngine.doHttpRequest(api, mSubscriberOnNextListener);
                        return;
                    }
                }
                Logger.ZZ().e("http_engine", "Http Request Error : " + e.getMessage());

            }
        }
        // Every path except the two early returns ends here, so the listener hears of the error
        // once.
        if (mSubscriberOnNextListener != null)
            mSubscriberOnNextListener.onError(e);
    }

    @Override
    public void onNext(DTO dto) {
        String systemCustomUrl = "";
        String customBaseUrl = api.getCustomBaseUrl();
        // A non-empty custom base URL that differs from the task-force base URL expects success
        // code 1. An empty one, or one equal to that URL, expects 200.
        boolean isNeedtaskForceUrl = CommonUtils.notEmpty(customBaseUrl) && !customBaseUrl.equals(EnvironmentManager.getTaskForceBaseUrl());
        if(isNeedtaskForceUrl){
            if (dto.getCode() == 1) {
                // isNeedKnownSource selects the two-argument onSuccess, which carries the cache
                // flag inherited from CacheSubscriber.
                if (api.isNeedKnownSource()) {
                    mSubscriberOnNextListener.onSuccess(dto.transform(), isCache());
                } else {
                    mSubscriberOnNextListener.onSuccess(dto.transform());
                }
            } else {
                mSubscriberOnNextListener.onFailed(dto, api != null ? api.getApiUrl() : systemCustomUrl);
            }
        }else{
            if (dto.getCode() == 200) {
                if (api.isNeedKnownSource()) {
                    mSubscriberOnNextListener.onSuccess(dto.transform(), isCache());
                } else {
                    mSubscriberOnNextListener.onSuccess(dto.transform());
                }
            } else if (dto.getCode()==100101||dto.getCode()==100102) { // 通知登出
                // Neither onSuccess nor onFailed runs for these codes; only the logout event is
                // posted.
                RxEvent rxEvent = new RxEvent();
                rxEvent.setTag("logout");
                RxBus.get().post(rxEvent);
            } else {
                mSubscriberOnNextListener.onFailed(dto, api != null ? api.getApiUrl() : systemCustomUrl);
            }
        }

    }

    /**
     * Overridden so that nothing happens when the observer is subscribed.
     */
    @Override
    public void onStart() {

    }

}
