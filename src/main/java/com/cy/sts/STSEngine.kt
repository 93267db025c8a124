/*
 * Speech engine configured through a mutable Builder whose fields are read on every call, so
 * setLanguage takes effect on later calls. speechToText and textToSpeech check one language field
 * and then hand off to the inherited sttImpl and ttsImpl. startSpeech picks a helper through
 * recognitionHelper. stopSpeech, cancelSpeech and release call super first and then pass the call
 * on to that helper.
 */
package com.cy.sts

import android.app.Application
import android.speech.SpeechRecognizer

import com.cy.sts.lang.RegionLang
import com.cy.sts.stt.BaiduRecognitionHelper
import com.cy.sts.stt.GoogleRecognitionHelper
import com.cy.sts.stt.SpeechHelper
import com.talpa.tengine.lang.LANG

import io.reactivex.Flowable

import java.io.File

class STSEngine private constructor(val builder: Builder): STSEngineImpl(builder) {
    data class Builder(val context: Application,
                  var speechLanguage: RegionLang? = null,
                  var translateSourceLanguage: LANG? = null,
                  var translateTargetLanguage: LANG? = null,
                  var textSpeechSourceLanguage: LANG? = null,
                  var eventListener: EventListener? = null
    ) {
        fun build(): STSEngine {
            return STSEngine(builder = this)
        }
    }

    private val googleRecognitionHelper by lazy { GoogleRecognitionHelper(this) }

    private var speechHelper: SpeechHelper? = null

    /**
     * Each default is the builder's current value, so an omitted argument keeps that setting and
     * an explicit null clears it.
     */
    fun setLanguage(
        speechLanguage: RegionLang? = builder.speechLanguage,
        translateSourceLanguage: LANG? = builder.translateSourceLanguage,
        translateTargetLanguage: LANG? = builder.translateTargetLanguage,
        textSpeechSourceLanguage: LANG? = builder.textSpeechSourceLanguage
        ) : STSEngine {
        builder.translateSourceLanguage = translateSourceLanguage
        builder.translateTargetLanguage = translateTargetLanguage
        builder.speechLanguage = speechLanguage
        builder.textSpeechSourceLanguage = textSpeechSourceLanguage
        // Until startSpeech runs again, stopSpeech and cancelSpeech do nothing.
        speechHelper = null
        return this
    }


    /**
     * 语音转文字
     */
    fun speechToText(byteArray: ByteArray): Flowable<String> {
        // This throws synchronously rather than returning a failing Flowable.
        if (builder.speechLanguage == null) {
            throw NullPointerException("请初始化translateSourceLanguage,translateTargetLanguage,speechLanguage")
        }

        return sttImpl(byteArray)
    }

    /**
     * 文字转为语音文件
     */
    fun textToSpeech(text: String): Flowable<File> {
        if (builder.textSpeechSourceLanguage == null) {
            throw NullPointerException("请初始化translateSourceLanguage,translateTargetLanguage,speechLanguage")
        }

        return ttsImpl(text)
    }

    override fun startSpeech() {
        super.startSpeech()

        // If recognitionHelper throws, the assignment is skipped, so the previous helper stays in
        // place.
        speechHelper = recognitionHelper()
        speechHelper?.startSpeech()
    }

    override fun stopSpeech() {
        super.stopSpeech()

        speechHelper?.stopSpeech()
    }

    override fun cancelSpeech() {
        super.cancelSpeech()

        speechHelper?.cancelSpeech()
    }

    override fun release() {
        super.release()

        speechHelper?.release()
        speechHelper = null
        // Once the listener is cleared, a later startSpeech throws in recognitionHelper until
        // eventListener is set on the builder again.
        builder.eventListener = null
    }

    /**
     * Checks run in order: listener, language, recognizer availability, language support. For
     * example, with a listener and a language set but no recognizer available, it throws the
     * install message.
     */
    private fun recognitionHelper(): SpeechHelper {
        if (builder.eventListener == null) {
            throw NullPointerException("eventListener is null")
        }
        if (builder.speechLanguage == null) {
            throw NullPointerException("speechLanguage is null")
        }
        if (SpeechRecognizer.isRecognitionAvailable(builder.context)) {
            if (googleRecognitionHelper.isSupportLanguage(builder.speechLanguage!!)) {
                // speechHelper still holds the previous helper here, so a Baidu helper is released
                // before the Google one replaces it.
                if (speechHelper is BaiduRecognitionHelper) {
                    speechHelper?.release()
                }
                return googleRecognitionHelper
            }
            throw Exception("不支持识别该语言")
        }

        throw Exception("请安装 Google APP" )

    }

}
