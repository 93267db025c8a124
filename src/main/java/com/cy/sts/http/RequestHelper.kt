/*
 * Sends GET, form POST and body POST requests through Retrofit services that return RxJava2
 * Flowables, with one service per base URL. Each public call first rewrites the base URL through
 * the sts.server property. It then looks up or creates the service for that rewritten URL and
 * passes paths as the @Url, resolved against it. The cache is a plain HashMap with no locking.
 */
package com.cy.sts.http

import io.reactivex.Flowable
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 网络请求辅助，按 baseUrl 缓存 [ApiService]
 */
object RequestHelper {

    /**
     * 简单的 baseUrl 记录
     */
    private val apiServices = HashMap<String, ApiService>()

    /**
     * Keys on the exact base URL string, so URLs that differ only by a trailing slash get separate
     * clients. Retrofit's baseUrl throws if the string is not a valid http(s) URL or has a path
     * that does not end in '/'.
     */
    private fun apiService(baseUrl: String): ApiService {
        if (apiServices.containsKey(baseUrl)) {
            return apiServices[baseUrl]!!
        }

        // The read timeout here is 8 seconds, longer than the 6-second call timeout, so the call
        // timeout is what ends a slow request.
        val okHttpClient = OkHttpClient.Builder()
            .callTimeout(6000, TimeUnit.MILLISECONDS)
            .connectTimeout(6000, TimeUnit.MILLISECONDS)
            .readTimeout(8000, TimeUnit.MILLISECONDS)
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        // The service is stored only after Retrofit creates it, so a base URL that makes the
        // builder throw is never cached.
        return retrofit.create(ApiService::class.java).also {
            apiServices[baseUrl] = it
        }
    }

    /**
     * With the system property sts.server set, baseUrl's host and path follow that server's URL:
     * https://tsn.baidu.com/ becomes http://127.0.0.1:8090/tsn.baidu.com/. Unset, baseUrl stays.
     */
    fun serverUrl(baseUrl: String): String {
        val server = System.getProperty("sts.server") ?: return baseUrl
        return server.trimEnd('/') + "/" + baseUrl.substringAfter("://")
    }

    fun get(
        baseUrl: String,
        paths: String = "",
        headerMap: Map<String, String> = HashMap(),
        params: Map<String, String>
    ): Flowable<ResponseBody> {
        // paths is resolved against the base URL, so an empty paths requests the base URL itself,
        // and params become query parameters.
        return apiService(serverUrl(baseUrl)).get(headerMap, paths, params)
    }

    fun post(
        baseUrl: String,
        paths: String = "",
        headerMap: Map<String, String> = HashMap(),
        params: Map<String, String>
    ): Flowable<ResponseBody> {
        // Here params are sent as a form-encoded body, not as query parameters.
        return apiService(serverUrl(baseUrl)).post(headerMap, paths, params)
    }

    fun postBody(
        baseUrl: String,
        paths: String = "",
        headerMap: Map<String, String> = HashMap(),
        requestBody: RequestBody,
        params: Map<String, String> = HashMap()
    ): Flowable<ResponseBody> {
        // The body is sent with its own content type, while params still go into the query string.
        return apiService(serverUrl(baseUrl)).postBody(headerMap, paths, requestBody, params)
    }

    interface ApiService {

        @GET("")
        fun get(
            @HeaderMap headerMap: Map<String, String> = HashMap(),
            @Url url: String,
            @QueryMap params: Map<String, String>
        ): Flowable<ResponseBody>

        @FormUrlEncoded
        @POST("")
        fun post(
            @HeaderMap headerMap: Map<String, String> = HashMap(),
            @Url url: String = "",
            @FieldMap params: Map<String, String>
        ): Flowable<ResponseBody>

        @POST("")
        fun postBody(
            @HeaderMap headerMap: Map<String, String> = HashMap(),
            @Url url: String = "",
            @Body requestBody: RequestBody,
            @QueryMap params: Map<String, String> = HashMap()
        ): Flowable<ResponseBody>
    }

}
