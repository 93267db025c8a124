/*
 * Translates text, then turns the translation into speech audio; a separate path turns recorded
 * audio into text, and each path falls back from one remote engine to another. transWithSpeech
 * subscribes to Translator.translate on a cached thread pool and reports each successful
 * translation on the main thread. It then passes the translated string to ttsImpl, which tries
 * each TTS engine that supports the builder's textSpeechSourceLanguage in turn and yields a File.
 * Results and errors go to the builder's EventListener, mostly through one shared Bundle. Only the
 * latest translation subscription is held, and startSpeech, cancelSpeech and release dispose it.
 */
package com.cy.sts

import android.os.Bundle

import com.cy.sts.asr.STTFactory
import com.cy.sts.asr.impl.BaiduSTT
import com.cy.sts.asr.impl.GoogleSTT
import com.cy.sts.common.Logcat
import com.cy.sts.stt.SpeechHelper.Companion.CALLBACK_ERROR
import com.cy.sts.stt.SpeechHelper.Companion.CALLBACK_TRANSLATE_RESULT
import com.cy.sts.stt.SpeechHelper.Companion.CALLBACK_TRANS_FAIL
import com.cy.sts.stt.SpeechHelper.Companion.CALLBACK_TTS_RESULT
import com.cy.sts.stt.SpeechHelper.Companion.ERROR_OTHER
import com.cy.sts.stt.SpeechHelper.Companion.EXTRA_ERROR_CODE
import com.cy.sts.stt.SpeechHelper.Companion.EXTRA_THROWABLE
import com.cy.sts.stt.SpeechHelper.Companion.EXTRA_TRANSLATE_RESULT
import com.cy.sts.stt.SpeechHelper.Companion.EXTRA_TTS_HISTORYID
import com.cy.sts.stt.SpeechHelper.Companion.EXTRA_TTS_RESULT
import com.cy.sts.tts.TTSFactory
import com.cy.sts.tts.impl.BaiduTTS
import com.cy.sts.tts.impl.GoogleTTS
import com.talpa.tengine.Trans
import com.talpa.tengine.Translator

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.Executors

/**
 * Every event but 111 reuses one Bundle, so keys written for earlier events (translation result,
 * TTS path, throwable) stay in it and reach later listeners.
 */
open class STSEngineImpl(private val builder: STSEngine.Builder) {

    /**
     * Each thread is created on demand; this runs the translation subscription and the TTS
     * requests.
     */
    private val cachedScheduler = Schedulers.from(Executors.newCachedThreadPool())
    /**
     * Only touched after observeOn(mainThread), so writes to it happen on the main thread.
     */
    private val bundle = Bundle()

    /**
     * Each transWithSpeech call overwrites this without disposing the previous value, so an
     * earlier chain keeps running unless startSpeech or cancelSpeech was called first.
     */
    private var translateDisposable: Disposable? = null

    init {
        // Runs once per engine instance, before any transWithSpeech can reach
        // Translator.translate.
        Translator.init(builder.context)
    }

    open fun startSpeech() {
        translateDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    open fun stopSpeech() {

    }

    open fun cancelSpeech() {
        translateDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    open fun release() {
        translateDisposable?.dispose()
    }

    /**
     * Emits the recognised text, or an empty string when both engines complete without a value. If
     * Baidu fails and Google then completes empty, the first switchIfEmpty subscribes to Google a
     * second time.
     */
    protected fun sttImpl(bytes: ByteArray): Flowable<String> {

        val googleSTT = getSTTFlowable<GoogleSTT>(bytes)
        val baiduSTT = getSTTFlowable<BaiduSTT>(bytes)

        // Baidu first, Google as fallback on error or empty result
        return baiduSTT.onErrorResumeNext(googleSTT)
                .switchIfEmpty(googleSTT)
                .switchIfEmpty(Flowable.just(""))
    }

    protected fun ttsImpl(text: String): Flowable<File> {


        val ttsList = arrayOf<TTSFactory>(
                GoogleTTS(builder.context),
                BaiduTTS(builder.context)
        )

        val textSpeechSourceLanguage = requireNotNull(builder.textSpeechSourceLanguage) {
            "textSpeechSourceLanguage is null"
        }

        // filter keeps the array order, so Google is tried before Baidu; if only Baidu supports
        // the language, it runs alone.
        val supportList = ttsList.filter { tts -> tts.isSupportLanguage(textSpeechSourceLanguage) }

        var flowable: Flowable<File>? = null

        // Chain the supported engines so that each one falls back to the next on error
        supportList.forEach {
            val ttsFlowable = getTTSFlowable(it, text)
            // On the first pass flowable is null, so the elvis picks ttsFlowable alone.
            flowable = flowable?.onErrorResumeNext(ttsFlowable) ?: ttsFlowable
        }

        // The last engine's error is swallowed and replaced by a File with an empty path. With no
        // supporting engine, that File is emitted directly, so listeners still receive
        // CALLBACK_TTS_RESULT.
        return flowable?.onErrorReturn {
            File("")
        } ?: Flowable.fromCallable { File("") }

    }

    fun transWithSpeech(text: String) {
        // The !! checks throw on the caller's thread, before any stream is built, if the languages
        // are unset.
        val sourceLanguage = builder.translateSourceLanguage!!
        val targetLanguage = builder.translateTargetLanguage!!

        val tran = Trans(sourceLanguage, targetLanguage, text)

        // takeWhile ends the stream at the first unsuccessful result, which is not passed on.
        translateDisposable = Translator.translate(tran)
                .takeWhile { tran ->
                    val result = tran.result
                    val isSuccess = (result != null && result.code == 0)
                    if (!isSuccess) {
                        // Sent without a bundle, so the listener sees none of the shared bundle's
                        // earlier keys.
                        eventListener().onEvent(CALLBACK_TRANS_FAIL)
                    }
                    isSuccess
                }
                .subscribeOn(cachedScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { tran ->
                    bundle.putSerializable(EXTRA_TRANSLATE_RESULT, tran)
                    eventListener().onEvent(CALLBACK_TRANSLATE_RESULT, bundle)
                }
                .map { tran -> tran.result!!.translation }
                .observeOn(cachedScheduler)
                .flatMap {
                    // TTS runs on the pool, and the file is handed back to the main thread below.
                    ttsImpl(it)
                }
                .doOnError { e ->
                    e.printStackTrace()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ file ->
                    bundle.putString(EXTRA_TTS_RESULT, file.path)
                    eventListener().onEvent(CALLBACK_TTS_RESULT, bundle)
                }, { e ->
                    e.printStackTrace()
                    // ttsImpl already turns engine errors into an empty-path file. This branch
                    // therefore sees errors from Translator.translate, or exceptions thrown while
                    // building the TTS chain, such as a missing textSpeechSourceLanguage.
                    bundle.putSerializable(EXTRA_THROWABLE, e)
                    bundle.putInt(EXTRA_ERROR_CODE, ERROR_OTHER)
                    eventListener().onEvent(CALLBACK_ERROR, bundle)
                })
    }

    /**
     * The lock covers only building the chain and assigning translateDisposable; every callback
     * runs later, outside it.
     */
    @Synchronized
    fun transWithSpeech(text: String, historyId: String) {
        val sourceLanguage = builder.translateSourceLanguage!!
        val targetLanguage = builder.translateTargetLanguage!!

        val tran = Trans(sourceLanguage, targetLanguage, text)
        // The request carries a result that already holds historyId, so Translator receives the id
        // with the text.
        val rs = Trans.Result()
        rs.historyId = historyId

        tran.result = rs

        translateDisposable = Translator.translate(tran)
                .takeWhile { tran ->
                    val result = tran.result
                    // The id is set again on whatever result is emitted, even if it is not the
                    // object attached above.
                    result?.historyId = historyId

                    val isSuccess = (result != null && result.code == 0)
                    if (!isSuccess) {
                        // A bundle of its own: this runs on the pool, while the shared one may be in
                        // use on the main thread.
                        eventListener().onEvent(CALLBACK_TRANS_FAIL, Bundle().apply {
                            putString(EXTRA_TTS_HISTORYID, historyId)
                        })
                    }

                    isSuccess
                }
                .subscribeOn(cachedScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { tran ->
                    bundle.putSerializable(EXTRA_TRANSLATE_RESULT, tran)
                    eventListener().onEvent(CALLBACK_TRANSLATE_RESULT, bundle)
                }
                .map { tran -> tran.result!!.translation }
                .observeOn(cachedScheduler)
                .flatMap {
                    ttsImpl(it)
                }
                .doOnError { e ->
                    e.printStackTrace()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ file ->
                    bundle.putString(EXTRA_TTS_RESULT, file.path)
                    // Written on every success so that the shared bundle carries this call's id,
                    // not one left from an earlier call.
                    bundle.putString(EXTRA_TTS_HISTORYID, historyId)
                    eventListener().onEvent(CALLBACK_TTS_RESULT, bundle)
                }, { e ->
                    e.printStackTrace()
                    bundle.putSerializable(EXTRA_THROWABLE, e)
                    bundle.putString(EXTRA_TTS_HISTORYID, historyId)
                    bundle.putInt(EXTRA_ERROR_CODE, ERROR_OTHER)
                    eventListener().onEvent(CALLBACK_ERROR, bundle)
                })
    }

    private fun eventListener(): EventListener {
        // Called for every event; the !! throws if the builder has no listener.
        return builder.eventListener!!
    }

    /**
     * T must be reified both for Factory.createInstance<T> and for the class name in the log line.
     */
    private inline fun <reified T : STTFactory> getSTTFlowable(bytes: ByteArray): Flowable<String> {

        val speechSourceLanguage = builder.speechLanguage!!

        return Factory.createInstance<T>(builder.context)
                .flatMap { stt ->
                    if (stt.isSupportLanguage(speechSourceLanguage)) {
                        val log = "bytesLength=${bytes.size} " +
                                "speechSourceLanguage=${speechSourceLanguage.name}" +
                                "  STTBy=${T::class.java.simpleName}"

                        Logcat.d(msg = log)
                        stt.setRequestContent(bytes, speechSourceLanguage)
                        stt.execute()
                                .flatMap { resBody ->
                                    Flowable.just(stt.parses(resBody))
                                }
                    } else {
                        // Thrown inside flatMap, this becomes an onError signal; for Baidu,
                        // sttImpl recovers from it by switching to Google.
                        throw Exception("not support language")
                    }
                }
    }

    private fun getTTSFlowable(tts: TTSFactory, text: String): Flowable<File> {
        val textSpeechSourceLanguage = requireNotNull(builder.textSpeechSourceLanguage) {
            "textSpeechSourceLanguage is null"
        }

        // Dispatch goes by exact class name, so anything other than GoogleTTS is cast to BaiduTTS.
        return if (tts.javaClass.name == GoogleTTS::class.java.name) {
            (tts as GoogleTTS).run {
                setFormData(textSpeechSourceLanguage, text)
                execute()
            }.flatMap {
                tts.parse(it)
            }
        } else {
            (tts as BaiduTTS).run {
                setFormData(textSpeechSourceLanguage, text)
                execute()
            }.flatMap { res ->
                tts.parse(res)
            }
        }

    }


}
