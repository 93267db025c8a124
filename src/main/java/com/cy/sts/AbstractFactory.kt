/*
 * Builds HTTP requests from the shared formData map: get passes it to RequestHelper as parameters,
 * post turns it into a form POST Request, and subclasses supply execute. Fill formData before
 * calling either method.
 */
package com.cy.sts

import com.cy.sts.http.RequestHelper

import io.reactivex.Flowable

import okhttp3.FormBody
import okhttp3.Request
import okhttp3.ResponseBody

abstract class AbstractFactory : Factory {

    val formData: HashMap<String, String> = HashMap()

    operator fun get(baseUrl: String): Flowable<ResponseBody> {
        return RequestHelper.get(baseUrl, params = formData)
    }

    fun post(url: String, encoded: Boolean = false): Request {
        val formBodyBuilder = FormBody.Builder()
        for ((key, value) in formData) {
            // With encoded true, addEncoded expects values that are already percent-encoded;
            // otherwise add encodes each key and value itself.
            if (encoded) {
                formBodyBuilder.addEncoded(key, value)
            } else {
                formBodyBuilder.add(key, value)
            }
        }
        return Request.Builder()
            .url(url)
            .post(formBodyBuilder.build())
            .build()
    }

    abstract fun execute(): Flowable<ResponseBody>
}
