/*
 * Retrofit client for IFace. Every request carries the osType and sysFrom headers, and also uId
 * whenever uid is set.
 */
package com.galmelix.e2http.http

import okhttp3.Interceptor
import okhttp3.OkHttpClient

object BoeRetrofitClient : BaseRetrofitClient() {
    var uid: String? = null
    /**
     * Built on first access, so BASE_URL is read at that moment.
     */
    val SERVICE: IFace by lazy { getService(IFace::class.java, BASE_URL) }
    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.addInterceptor(Interceptor { chain ->
            val originalRequest = chain.request()
            val builder = originalRequest.newBuilder()
            builder.addHeader("osType", "android")
            builder.addHeader("sysFrom", "20")
            // uid is read on each request, so a change applies to later calls.
            uid?.let {
                builder.addHeader("uId", it)
            }
            val newRequest = builder.build()
            chain.proceed(newRequest)
        })
    }
}
