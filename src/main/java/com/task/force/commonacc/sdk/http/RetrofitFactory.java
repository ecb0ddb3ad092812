package com.task.force.commonacc.sdk.http;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.task.force.commonacc.sdk.http.interceptor.SelfLogginInterceptor;
import com.task.force.commonacc.sdk.utils.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds and keeps one Retrofit per base URL, header interceptor, log switch and cache mode.
 * A cache-mode Retrofit answers only from the HTTP cache and marks its responses with the header
 * "android_request: cache"; the network Retrofit of a cached api stores what it gets.
 */
public class RetrofitFactory {
    /**
     * 10 MiB on disk, shared by every cached client.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * Only read or changed inside the synchronized methods.
     */
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();
    /**
     * Unknown JSON fields are ignored and property names match regardless of case, for every
     * client this factory builds.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
    private static Cache httpCache;

    public static synchronized Retrofit getRetrofit(BaseApi api, Interceptor headerInterceptor, boolean fromCache) {
        // Only the interceptor's class name is in the key, so a second instance of the same class
        // gets the client built with the first instance.
        String key = key(api.getBaseUrl(), fromCache) + api.isCache() + "|" + api.isShowLog() + "|"
                + (headerInterceptor == null ? "" : headerInterceptor.getClass().getName());
        Retrofit retrofit = RETROFITS.get(key);
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            // Application interceptors run in the order added: the header interceptor, then the
            // cache-only rewrite, then logging. The logger therefore sees the final request
            // headers.
            if (headerInterceptor != null) {
                builder.addInterceptor(headerInterceptor);
            }
            if (api.isCache()) {
                builder.cache(getHttpCache());
                if (fromCache) {
                    builder.addInterceptor(new CacheOnlyInterceptor());
                } else {
                    // As a network interceptor it runs only when the network is really hit, and
                    // OkHttp's cache stores the rewritten response.
                    builder.addNetworkInterceptor(new StoreInterceptor());
                }
            }
            if (api.isShowLog()) {
                builder.addInterceptor(new SelfLogginInterceptor());
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(api.getBaseUrl())
                    .client(builder.build())
                    .addConverterFactory(JacksonConverterFactory.create(MAPPER))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            RETROFITS.put(key, retrofit);
        }
        return retrofit;
    }

    /**
     * Drops the network (not cache-reading) Retrofits of the api's base URL, so the next request
     * builds a fresh client.
     */
    public static synchronized void removeNoCacheRetrofit(BaseApi api) {
        // The trailing "|" after the URL and flag stops a longer URL that starts with this one
        // from matching.
        String prefix = key(api.getBaseUrl(), false);
        Iterator<String> it = RETROFITS.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().startsWith(prefix)) {
                it.remove();
            }
        }
    }

    private static String key(String baseUrl, boolean fromCache) {
        return baseUrl + "|" + fromCache + "|";
    }

    /**
     * Called only from getRetrofit, so the class lock also guards this lazy creation.
     */
    private static Cache getHttpCache() {
        if (httpCache == null) {
            httpCache = new Cache(new File(StorageUtil.getCacheDir(), "http"), CACHE_SIZE);
        }
        return httpCache;
    }

    private static class CacheOnlyInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request().newBuilder()
                    .header("Cache-Control", "only-if-cached, max-stale=" + Integer.MAX_VALUE)
                    .build();
            // The marker is also added to the 504 produced on a cache miss.
            return chain.proceed(request).newBuilder().header("android_request", "cache").build();
        }
    }

    private static class StoreInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request()).newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=0")
                    .build();
        }
    }
}
