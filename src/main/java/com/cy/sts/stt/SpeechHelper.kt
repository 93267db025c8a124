/*
 * Base for speech-recognition helpers bound to an STSEngine: it takes the context, recognition
 * language and event listener from the engine's builder. Each subclass fills the
 * supported-language table at construction, which isSupportLanguage then checks. The companion
 * holds the integer codes for events, callbacks and errors, and the string keys for extras.
 */
package com.cy.sts.stt

import android.content.Context
import android.os.Bundle
import com.cy.sts.EventListener
import com.cy.sts.STSEngine
import com.cy.sts.lang.RegionLang

abstract class SpeechHelper(val stsEngine: STSEngine) {

    val context: Context = stsEngine.builder.context
    /**
     * Keys are the supported languages; values are whatever string each implementation attaches to
     * a language.
     */
    val langMap: HashMap<RegionLang, String> = hashMapOf()
    var recognitionLang: RegionLang? = null
    val bundle = Bundle()

    /**
     * This runs after the property initializers above, so langMap already exists when the subclass
     * fills it, but it runs before any subclass property is initialized.
     */
    init {
        setLangSupport(langMap)
    }

    /**
     * Reads the builder's language on every call rather than the recognitionLang field, and throws
     * NullPointerException when the builder has none.
     */
    fun recognitionLang(): RegionLang = stsEngine.builder.speechLanguage!!

    /**
     * Also throws NullPointerException if the builder holds no listener.
     */
    fun eventListener(): EventListener = stsEngine.builder.eventListener!!

    protected abstract fun setLangSupport(langMap: HashMap<RegionLang, String>)

    fun isSupportLanguage(lang: RegionLang): Boolean {
        return langMap.containsKey(lang)
    }

    abstract fun startSpeech()
    abstract fun stopSpeech()
    abstract fun cancelSpeech()
    abstract fun release()

    companion object {
        // Event codes run from 1 to 4 and callback codes start at 100, so the two ranges never
        // overlap.
        const val EVENT_STS_START = 1 // 开始语音转文字S2T
        const val EVENT_STS_STOP = 2 // 停止语音转文字
        const val EVENT_TRANSLATE = 3 // 翻译
        const val EVENT_TTS = 4 // 文字转语音
        const val CALLBACK_STT_READY = 100 // 准备开始接收语音
        const val CALLBACK_STT_BEGIN = 101 // 开始接收语音
        const val CALLBACK_STT_PARTIAL = 102 // 正在接收语音
        const val CALLBACK_STT_END = 103 // 停止接收语音
        const val CALLBACK_STT_FINISH = 104 // 语音转文字完成
        const val CALLBACK_TRANSLATE_RESULT = 106 // 翻译完成----只交给用户，不操作逻辑
        const val CALLBACK_TTS_RESULT = 107 // 语音播报完成
        const val CALLBACK_ERROR = 108 // 解析语音错误
        const val CALLBACK_STT_VOLUME = 109 // 实时音量
        const val CALLBACK_STT_AUDIO = 110 // 原始音响
        const val CALLBACK_TRANS_FAIL = 111 // 翻译失败

        const val EXTRA_TRANSLATE_TEXT = "extra_translate_text"
        const val EXTRA_TTS_TEXT = "extra_text_to_speech_text"
        const val EXTRA_TRANSLATE_ENABLE = "extra_translate_enable"
        const val EXTRA_TTS_ENABLE = "extra_tts_enable"
        const val EXTRA_STT_PARTIAL = "extra_stt_partial"
        const val EXTRA_TRANSLATE_RESULT = "extra_translate_result"
        const val EXTRA_TTS_RESULT = "extra_tts_result"
        const val EXTRA_TTS_HISTORYID = "extra_tts_historyid"
        const val EXTRA_THROWABLE = "extra_throwable"
        const val EXTRA_ERROR_CODE = "extra_error_code"
        const val EXTRA_STT_VOLUME = "extra_stt_volume" // 秒电压值
        const val EXTRA_STT_VOLUME_PERCENT = "extra_stt_volume_percent" // 10等分的音量值， 0-10
        const val EXTRA_STT_AUDIO = "extra_stt_audio"

        const val ERROR_NETWORK_TIMEOUT = 1
        const val ERROR_NETWORK = 2
        const val ERROR_AUDIO = 3
        const val ERROR_SERVER = 4
        const val ERROR_CLIENT = 5
        const val ERROR_NO_SPEECH_INPUT = 6
        const val ERROR_NO_MATCH = 7
        const val ERROR_RECOGNIZER_BUSY = 8
        const val ERROR_INSUFFICIENT_PERMISSIONS = 9
        const val ERROR_OTHER = 10
    }
}
