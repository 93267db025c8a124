/*
 * Builds a Google Cloud Speech v1 recognize request. setRequestContent packs the audio as base64
 * LINEAR16 at 16 kHz into a JSON body and puts the API key into formData. execute posts that body,
 * and parses takes the top transcript. Every RegionLang is supported, each mapped to its own
 * languageCode.
 */
package com.cy.sts.asr.impl

import android.util.Base64
import com.cy.sts.asr.STTFactory
import com.cy.sts.http.RequestHelper
import com.cy.sts.lang.RegionLang
import io.reactivex.Flowable
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Google Cloud Speech v1 speech:recognize, with the key of the system property sts.google.apiKey.
 */
class GoogleSTT : STTFactory() {

    private var body: RequestBody? = null

    override fun setLangSupport(langMap: HashMap<RegionLang, String>) {
        RegionLang.values().forEach { langMap[it] = it.languageCode }
    }

    override fun setRequestContent(bytes: ByteArray, lang: RegionLang) {
        val json = JSONObject()
            .put("config", JSONObject()
                .put("encoding", "LINEAR16")
                .put("sampleRateHertz", 16000)
                .put("languageCode", langMap[lang]))
            .put("audio", JSONObject().put("content", Base64.encodeToString(bytes, Base64.NO_WRAP)))
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        // The key is read when content is set, so a property changed afterwards applies only from
        // the next request on.
        formData["key"] = System.getProperty("sts.google.apiKey") ?: ""
    }

    override fun execute(): Flowable<ResponseBody> {
        // body!! throws NullPointerException if setRequestContent has not run.
        return RequestHelper.postBody(URL, "v1/speech:recognize", requestBody = body!!, params = formData)
    }

    /**
     * The first alternative's transcript; an answer with no result gives "".
     */
    override fun parses(responseBody: ResponseBody): String {
        // An answer with no results array, as for silence or empty audio, gives "" instead of
        // throwing.
        val results = JSONObject(responseBody.string()).optJSONArray("results") ?: return ""
        return results.getJSONObject(0).getJSONArray("alternatives").getJSONObject(0).getString("transcript")
    }

    companion object {
        private const val URL = "https://speech.googleapis.com/"
    }
}
