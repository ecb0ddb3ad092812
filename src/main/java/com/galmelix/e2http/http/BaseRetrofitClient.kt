/*
 * Base class for Retrofit clients. Subclasses add their own OkHttp setup through handleBuilder and
 * get typed services from getService, which uses a Gson converter and a 5-second connect timeout.
 */
package com.galmelix.e2http.http

import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseRetrofitClient {
    companion object {
        private const val TIME_OUT = 5
        @JvmStatic
        var BASE_URL = ""
            set
    }

    private val client: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            handleBuilder(builder)
            return builder.build()
        }

    protected fun <S> getService(serviceClass: Class<S>, baseUrl: String): S {
        var builder = Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build()
        return builder.create(serviceClass)
    }

    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)
}
