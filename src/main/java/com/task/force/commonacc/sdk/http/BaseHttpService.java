/*
 * Retrofit endpoint that streams a raw download body from any full URL, sending the caller's HTTP
 * RANGE header value.
 */
package com.task.force.commonacc.sdk.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface BaseHttpService {


    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);


}
