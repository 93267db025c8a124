/*
 * Fetches Baidu's access token and caches it in private SharedPreferences. A cached token is
 * returned only if it is unexpired and its stored space-separated scope list holds the requested
 * scope. Otherwise the credentials form is posted, the answer's error and scope are checked, and
 * the token, scope and expiry are stored together.
 */
package com.cy.sts.asr.impl

import android.content.Context
import com.cy.sts.http.RequestHelper
import org.json.JSONObject

/**
 * Baidu's OAuth client-credentials token, with the client id and secret of the system properties
 * sts.baidu.apiKey and sts.baidu.secretKey. A token is kept in SharedPreferences until it expires.
 */
object BaiduToken {

    private const val URL = "https://aip.baidubce.com/"
    private const val PREFS = "sts_baidu_token"

    /**
     * Blocks until the token is there. Throws when the server refuses or the token's scope lacks
     * [scope].
     */
    fun loadToken(scope: String, context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val token = prefs.getString("token", null)
        val scopes = prefs.getString("scope", "")!!.split(" ")
        // A token is reused for any scope in its stored list. When expires was never written, the
        // default 0 forces a fetch.
        if (token != null && scope in scopes && prefs.getLong("expires", 0) > System.currentTimeMillis()) {
            return token
        }

        // blockingFirst holds the calling thread until the network answer arrives.
        val json = JSONObject(RequestHelper.post(URL, "oauth/2.0/token", params = credentials()).blockingFirst().string())
        if (json.has("error")) {
            throw Exception(json.optString("error_description", json.getString("error")))
        }
        val newScope = json.optString("scope")
        if (scope !in newScope.split(" ")) {
            throw Exception("token has no scope $scope")
        }
        val newToken = json.getString("access_token")
        prefs.edit()
            .putString("token", newToken)
            .putString("scope", newScope)
            .putLong("expires", System.currentTimeMillis() + json.getLong("expires_in") * 1000)
            .apply()
        return newToken
    }

    /**
     * The token request's form, which TtsMain sends too.
     */
    fun credentials() = mapOf(
        "grant_type" to "client_credentials",
        "client_id" to (System.getProperty("sts.baidu.apiKey") ?: ""),
        "client_secret" to (System.getProperty("sts.baidu.secretKey") ?: "")
    )
}
