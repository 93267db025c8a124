/*
 * Turns text into speech through Google Translate's translate_tts. setFormData checks the language
 * against a fixed table of nine and fills in the query fields. execute then sends the GET through
 * the base class's get.
 */
package com.cy.sts.tts.impl

import android.content.Context
import com.cy.sts.tts.TTSFactory
import com.talpa.tengine.lang.LANG
import io.reactivex.Flowable
import okhttp3.ResponseBody

/**
 * Google Translate's text to speech: a GET of translate_tts with formData as its query.
 */
class GoogleTTS(context: Context) : TTSFactory(context) {

    override fun setLangSupport(langMap: HashMap<LANG, String>) {
        langMap[LANG.EN] = "en"
        langMap[LANG.ZH_CN] = "zh-CN"
        langMap[LANG.ZH_TW] = "zh-TW"
        langMap[LANG.JA] = "ja"
        langMap[LANG.KO] = "ko"
        langMap[LANG.FR] = "fr"
        langMap[LANG.DE] = "de"
        langMap[LANG.ES] = "es"
        langMap[LANG.RU] = "ru"
    }

    /**
     * Call this before execute. A language without an entry throws IllegalStateException.
     */
    override fun setFormData(source: LANG, text: String) {
        // The check comes before any field is written, so an unsupported language leaves formData
        // exactly as the previous call left it.
        if (!langMap.containsKey(source)) {
            throw IllegalStateException("不支持该语言 " + source)
        }
        formData["q"] = text
        formData["tl"] = langMap[source]!!
        formData["ie"] = "UTF-8"
        formData["client"] = "tw-ob"
    }

    override fun execute(): Flowable<ResponseBody> {
        // The request uses whatever formData holds at this moment, so call setFormData for each
        // text first.
        return get(URL)
    }

    companion object {
        private const val URL = "https://translate.google.com/translate_tts/"
    }
}
