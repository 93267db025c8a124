/*
 * Sends raw 16 kHz PCM to Baidu's short-speech endpoint. setRequestContent stores the body and the
 * dev_pid and cuid form fields. execute first fetches a token on the subscribing thread, then
 * posts. parses reads the answer. All request state lives in body and the inherited formData, so
 * each execute must follow its own setRequestContent.
 */
package com.cy.sts.asr.impl

import android.content.Context
import com.cy.sts.asr.STTFactory
import com.cy.sts.http.RequestHelper
import com.cy.sts.lang.RegionLang
import com.cy.sts.stt.BaiduRecognitionHelper
import io.reactivex.Flowable
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Baidu's short-speech REST recognizer: raw 16 kHz PCM, the model chosen by dev_pid.
 */
class BaiduSTT(val context: Context) : STTFactory() {

    private var body: RequestBody? = null

    override fun setLangSupport(langMap: HashMap<RegionLang, String>) {
        BaiduRecognitionHelper.putPids(langMap)
    }

    override fun setRequestContent(bytes: ByteArray, lang: RegionLang) {
        body = RequestBody.create(MediaType.parse("audio/pcm;rate=16000"), bytes)
        // A language with no pid in the table throws NullPointerException here, before any request
        // is made. Call isSupportLanguage first to avoid it.
        formData["dev_pid"] = langMap[lang]!!
        formData["cuid"] = CUID
    }

    override fun execute(): Flowable<ResponseBody> {
        return Flowable.fromCallable {
            BaiduToken.loadToken("audio_voice_assistant_get", context)
        }.flatMap { token: String ->
            formData["token"] = token
            // body!! throws if execute runs before setRequestContent. The token is written into
            // formData, so it is sent along with dev_pid and cuid.
            RequestHelper.postBody(URL, "server_api", requestBody = body!!, params = formData)
        }
    }

    /**
     * The first result; a non-zero err_no throws.
     */
    override fun parses(responseBody: ResponseBody): String {
        val json = JSONObject(responseBody.string())
        if (json.getInt("err_no") != 0) {
            throw Exception(json.optString("err_msg"))
        }
        // Only the first candidate of the result array is kept.
        return json.getJSONArray("result").getString(0)
    }

    companion object {
        private const val URL = "https://vop.baidu.com/"
        private const val CUID = "1234567JAVA"
    }
}
