/*
 * Baidu text2audio backend that supports only ZH_CN, as "zh". setFormData must run before execute.
 * execute then loads a token, adds the fixed fields and the token, and posts the whole form.
 */
package com.cy.sts.tts.impl

import android.content.Context
import com.cy.sts.asr.impl.BaiduToken
import com.cy.sts.http.RequestHelper
import com.cy.sts.tts.TTSFactory
import com.talpa.tengine.lang.LANG
import io.reactivex.Flowable
import java.net.URLEncoder
import okhttp3.ResponseBody

class BaiduTTS(context: Context) : TTSFactory(context) {

    override fun setLangSupport(langMap: HashMap<LANG, String>) {
        langMap[LANG.ZH_CN] = "zh"
    }

    override fun setFormData(source: LANG, text: String) {
        // An unsupported language throws before the form is touched.
        if (!langMap.containsKey(source)) {
            throw IllegalStateException("不支持该语言 " + source)
        }
        // For example, "你好" is stored as "%E4%BD%A0%E5%A5%BD".
        formData["tex"] = URLEncoder.encode(text, "UTF-8")
        formData["lan"] = langMap[source]!!
    }

    private fun form(token: String) {
        formData["per"] = "0"
        formData["spd"] = "5"
        formData["pit"] = "5"
        formData["vol"] = "5"
        formData["cuid"] = "1234567JAVA"
        formData["tok"] = token
        formData["aue"] = "6"
        formData["ctp"] = "1"
    }


    override fun execute(): Flowable<ResponseBody> {
        return Flowable.fromCallable {
            // A token is loaded again on each subscription, not once per instance.
            BaiduToken.loadToken("audio_tts_post", context)
        }.flatMap { token: String ->
            form(token)
            RequestHelper.post(URL, "text2audio", params = formData)
        }
    }


    companion object {
        private const val URL = "https://tsn.baidu.com/"
    }
}
