/*
 * Runs an HTTP request described by a BaseApi and turns its outcome into calls on an
 * HttpRequestListener: onBefore at start, then onSuccess, onFailed or onError, each normally
 * followed by onAfter. A response body counts as a success when its code matches either the api's
 * custom success code or 200. Failures are sorted by exception type into a toast, an error layout
 * on the current activity, or a retry through the HttpEngine looked up by moduleClass. A retry
 * passes on the same listener, so on some retry paths this subscriber does not call onError
 * itself. The activity is captured in onStart and read again in onError.
 */
package com.task.force.commonacc.sdk.http.subscribers;

import android.app.Activity;
import android.view.View;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.task.force.commonacc.sdk.BaseApplication;
import com.task.force.commonacc.sdk.ErrorHandler;
import com.task.force.commonacc.sdk.bus.RxBus;
import com.task.force.commonacc.sdk.bus.RxEvent;
import com.task.force.commonacc.sdk.http.BaseApi;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.http.HttpEngine;
import com.task.force.commonacc.sdk.http.RetrofitFactory;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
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
 * 实现Http请求并且监听请求回调
 */
public class TaskForceRequestSubscriber<T extends BaseModel> extends CacheSubscriber<T> {
    private BaseApi api;
    private HttpRequestListener<T> mSubscriberOnNextListener;
    /**
     * Key used to look up the HttpEngine instance that re-issues requests on retry.
     */
    private Class<?> moduleClass;
    /**
     * The activity that was current when the request started; onError checks whether it is an
     * ErrorHandler so it can show a retry layout.
     */
    private Activity activity;

    public TaskForceRequestSubscriber(BaseApi api, HttpRequestListener<T> listener, Class<?> moduleClass) {
        this.api = api;
        this.mSubscriberOnNextListener = listener;
        this.moduleClass = moduleClass;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Captured here rather than in the constructor, so it is the activity on screen when the
        // subscription starts.
        activity = BaseApplication.getApplication().getCurAct();
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onBefore();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // super.onError is not called; every outcome, including the listener callbacks, is handled
        // in errorDo.
        errorDo(e);
    }

    /**
     * 出错后根据状态分别进行Toast对应的提示
     */
    private void errorDo(Throwable e) {
        // When the api skips error toasts, every branch below is bypassed, including the cache and
        // rename retries, and the listener only gets onError and onAfter.
        if (!api.isSkipErrToast()) {
            if (e instanceof SocketTimeoutException) {
                ToastUtil.toast("网络不给力，请重试", BaseApplication.SHOW_TOAST);
            } else if (e instanceof ConnectException) {
                ToastUtil.toast("网络不给力，请重试", BaseApplication.SHOW_TOAST);
            } else if (e instanceof HttpException) {
                final HttpException httpException = (HttpException) e;
                // With no response or headers there is nothing to inspect, so the message depends
                // only on connectivity.
                if (httpException.response() == null || httpException.response().headers() == null) {
                    if (CommonUtils.isNetworkConnected(BaseApplication.getApplication())) {
                        ToastUtil.toast("服务器开小差了,请稍后再试", BaseApplication.SHOW_TOAST);
                    } else {
                        ToastUtil.toast("网络不给力，请重试", BaseApplication.SHOW_TOAST);
                    }
                } else {
                    // The value "cache" in this response header is logged as a cache miss and
                    // triggers a fresh request.
                    String android_request = httpException.response().headers().get("android_request");
                    HttpEngine httpEngine = HttpEngine.getInstance(moduleClass);
                    // 缓存未命中，再次网络请求
                    if (CommonUtils.notEmpty(android_request) && android_request.equals("cache")) {
                        Logger.ZZ().w("http_engine", "cache miss, clear cache and request http");
                        // Drops the no-cache Retrofit and the recorded cache hit before re-issuing
                        // the same api with the same listener.
                        RetrofitFactory.removeNoCacheRetrofit(this.api);
                        if (httpEngine != null) {
                            httpEngine.removeCacheHit(this.api);
                            httpEngine.doHttpRequest(this.api, mSubscriberOnNextListener);
                        }
                        // The listener hears of this error here only when the device is offline;
                        // when online, the outcome is left to the re-issued request.
                        if (!CommonUtils.isNetworkConnected(BaseApplication.getApplication())) {
                            ToastUtil.toast("网络不给力，请重试", BaseApplication.SHOW_TOAST);
                            if (null != mSubscriberOnNextListener) {
                                mSubscriberOnNextListener.onError(e);
                                mSubscriberOnNextListener.onAfter();
                            }
                        }
                        // Returns early so the shared onError and onAfter at the end of the method
                        // are not called again.
                        return;
                    } else if (httpException.code() == 504 && httpException.message().contains("only-if-cached")) {
                        Logger.ZZ().w("http_engine", "cache miss, clear cache");
                        if (httpEngine != null) {
                            httpEngine.removeCacheHit(this.api);
                        }
                    }
                    if (CommonUtils.isNetworkConnected(BaseApplication.getApplication())) {
                        ToastUtil.toast("服务器开小差了,请稍后再试", BaseApplication.SHOW_TOAST);
                    } else {
                        ToastUtil.toast("网络不给力，请重试", BaseApplication.SHOW_TOAST);
                    }
                }
            } else if (e instanceof UnknownHostException) {
                //显示错误布局，点击后重新请求
                if (activity != null && activity instanceof ErrorHandler) {
                    final ErrorHandler errorHandler = (ErrorHandler) activity;
                    if (errorHandler.shouldShowError() && !errorHandler.isShowError()) {
                        errorHandler.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RetrofitFactory.removeNoCacheRetrofit(api);
                                HttpEngine httpEngine = HttpEngine.getInstance(moduleClass);
                                if (httpEngine != null) {
                                    Logger.ZZ().i("http_engine", "get rename cache file error, try to recover... url is " + api.getCompleteUrl());
                                    httpEngine.doHttpRequest(api, mSubscriberOnNextListener);
                                    // Switches from the error layout to the loading view only when
                                    // a request was actually re-sent.
                                    errorHandler.showLoadData();
                                }
                            }
                        });
                    }
                } else {
                    ToastUtil.toast("网络不给力，请重试", BaseApplication.SHOW_TOAST);
                }
            } else if (e instanceof JsonParseException) {
                // Jackson parse failures are IOException subclasses, so testing them before the
                // generic branch keeps them away from the rename check and gives them the server
                // message.
                ToastUtil.toast("服务器开小差了,请稍后再试", BaseApplication.SHOW_TOAST);
            } else if (e instanceof JsonMappingException) {
                // Mapping failures are only logged, with no toast, though the listener still
                // receives onError.
                Logger.ZZ().e("http_engine", "Json Error : " + e.getMessage());
            } else {
                if (TaskForceLog.isDebugging) {
                    ToastUtil.toast("发生错误" + e.getMessage(), BaseApplication.SHOW_TOAST);
                }
                // 缓存文件重命名失败，重新请求
                if (e instanceof IOException && CommonUtils.notEmpty(e.getMessage()) && e.getMessage().contains("failed to rename")) {
                    // An IOException whose message contains "failed to rename" is re-sent with the
                    // same listener, and the early return leaves reporting to that request; with
                    // no engine it falls through to logging and onError.
                    RetrofitFactory.removeNoCacheRetrofit(this.api);
                    HttpEngine httpEngine = HttpEngine.getInstance(moduleClass);
                    if (httpEngine != null) {
                        Logger.ZZ().i("http_engine", "get rename cache file error, try to recover... url is " + this.api.getCompleteUrl());
                        httpEngine.doHttpRequest(this.api, mSubscriberOnNextListener);
                        return;
                    }
                }
                Logger.ZZ().e("http_engine", "Http Request Error : " + e.getMessage());
            }
        }
        // Reached on every path except the early returns, so onError and onAfter fire once for any
        // failure that was not handed to a retry.
        if (null != mSubscriberOnNextListener) {
            mSubscriberOnNextListener.onError(e);
            mSubscriberOnNextListener.onAfter();
        }
    }

    /**
     * 根据服务器返回的错误码分发回调
     */
    @Override
    public void onNext(T t) {
        // With no listener, the result is dropped.
        if (null != mSubscriberOnNextListener) {
            String resultApiUrl = "";
            //针对自定义的baseUrl使用统一的请求返回方式
            if (CommonUtils.notEmpty(this.api.getCustomBaseUrl())
                    && this.api.getCustomBaseUrl().equals(EnvironmentManager.getTaskForceBaseUrl())) {
                // When the custom base URL equals the TaskForce base URL, success means the api's
                // own success code; with a custom code of 0, a body code of 0 goes to onSuccess
                // and a body code of 200 goes to onFailed.
                if (t.getCode() == api.getCustomSucceedCode()) {
                    // isNeedKnownSource selects the onSuccess overload that also passes isCache(),
                    // telling the caller whether the body came from cache.
                    if (api.isNeedKnownSource()) {
                        // resultApiUrl, an empty string, is passed only when api is null.
                        mSubscriberOnNextListener.onSuccess(t, this.api != null ? this.api.getApiUrl() : resultApiUrl, isCache());
                        mSubscriberOnNextListener.onAfter();
                    } else {
                        mSubscriberOnNextListener.onSuccess(t, this.api != null ? this.api.getApiUrl() : resultApiUrl);
                        mSubscriberOnNextListener.onAfter();
                    }
                } else {
                    mSubscriberOnNextListener.onFailed(t, this.api != null ? this.api.getApiUrl() : resultApiUrl);
                    mSubscriberOnNextListener.onAfter();
                }

            } else {
                //服务器返回的错误码公共处理
                if (t.getCode() == 200) {
                    // For any other base URL, only body code 200 counts as success.
                    if (api.isNeedKnownSource()) {
                        mSubscriberOnNextListener.onSuccess(t, this.api != null ? this.api.getApiUrl() : resultApiUrl, isCache());
                        mSubscriberOnNextListener.onAfter();
                    } else {
                        mSubscriberOnNextListener.onSuccess(t, this.api != null ? this.api.getApiUrl() : resultApiUrl);
                        mSubscriberOnNextListener.onAfter();
                    }
                } else if (t.getCode() == 100101 || t.getCode() == 100102) {
                    // Codes 100101 and 100102 post a "logout" event on RxBus and call neither
                    // onFailed nor onAfter.
                    RxEvent event = new RxEvent();
                    event.setTag("logout");
                    RxBus.get().post(event);
                } else {
                    mSubscriberOnNextListener.onFailed(t, this.api != null ? this.api.getApiUrl() : resultApiUrl);
                    mSubscriberOnNextListener.onAfter();
                }
            }
        }
    }
}
