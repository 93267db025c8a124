/*
 * Lets an implementer supply only a Request. The default execute builds an OkHttp client with
 * 6-second call, connect and read timeouts, runs the request synchronously on the calling thread
 * and returns the raw response.
 */
package com.cy.sts.http

import com.cy.sts.common.Logcat
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

@Deprecated("弃用，see com.cy.sts.http.RequestHelper")
interface HttpInterface {

    /**
     * 构建一个请求对象，由 [execute] 执行
     */
    fun request(): Request

    /**
     * 执行，同步阻塞
     */
    fun execute(): Response {
        // A fresh client is built on every execute, so no connection pool or settings are shared
        // between calls.
        val okHttpClient = OkHttpClient.Builder()
            .callTimeout(6000, TimeUnit.MILLISECONDS)
            .connectTimeout(6000, TimeUnit.MILLISECONDS)
            .readTimeout(6000, TimeUnit.MILLISECONDS)
            .build()
        val call = okHttpClient.newCall(request())
        Logcat.d(msg = "HttpInterface#${javaClass.simpleName} start")
        // Blocks until the response arrives or a timeout throws; the caller owns the returned
        // Response and must close it.
        val response = call.execute()
        Logcat.d(msg = "HttpInterface#${javaClass.simpleName} end")
        return response
    }
}
