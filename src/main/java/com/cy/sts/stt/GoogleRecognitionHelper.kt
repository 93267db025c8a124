/*
 * Drives Android's SpeechRecognizer and turns its RecognitionListener callbacks into the engine's
 * CALLBACK_* events. startSpeech creates the recognizer lazily and registers this object as its
 * listener. stop and cancel pass straight through. release destroys the recognizer and drops it,
 * so the next start makes a fresh one. Every event with extras shares the one inherited bundle,
 * which is cleared at each start. Within a session, values from earlier callbacks therefore ride
 * along on later ones, for example a volume on a later partial result.
 */
package com.cy.sts.stt

import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.cy.sts.STSEngine
import com.cy.sts.lang.RegionLang

/**
 * Live recognition through Android's SpeechRecognizer, created on the builder's context at the
 * first start after build or release.
 */
class GoogleRecognitionHelper(stsEngine: STSEngine) : SpeechHelper(stsEngine), RecognitionListener {

    private var speechRecognizer: SpeechRecognizer? = null

    override fun setLangSupport(langMap: HashMap<RegionLang, String>) {
        RegionLang.values().forEach { langMap[it] = it.languageCode }
    }

    override fun startSpeech() {
        // Android requires the recognizer to be created and driven on the main thread. Reusing the
        // field keeps one listener registration per instance.
        val recognizer = speechRecognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(this)
            speechRecognizer = it
        }
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, langMap[recognitionLang()])
            .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        // Cleared before listening, so extras from an earlier session, such as its error code,
        // don't reach this session's events.
        bundle.clear()
        recognizer.startListening(intent)
    }

    override fun stopSpeech() {
        speechRecognizer?.stopListening()
    }

    override fun cancelSpeech() {
        speechRecognizer?.cancel()
    }

    override fun release() {
        speechRecognizer?.destroy()
        // Nulling the field makes the next startSpeech create and register a new recognizer. Until
        // then, stop and cancel do nothing.
        speechRecognizer = null
    }

    override fun onReadyForSpeech(params: Bundle?) {
        eventListener().onEvent(CALLBACK_STT_READY)
    }

    override fun onBeginningOfSpeech() {
        eventListener().onEvent(CALLBACK_STT_BEGIN)
    }

    override fun onRmsChanged(rmsdB: Float) {
        // rmsdB goes out unchanged. The percent is its integer part clamped to 0..10: for example
        // 7.8 gives 7, -2.0 gives 0 and 12.4 gives 10.
        eventListener().onEvent(CALLBACK_STT_VOLUME, bundle.apply {
            putFloat(EXTRA_STT_VOLUME, rmsdB)
            putInt(EXTRA_STT_VOLUME_PERCENT, rmsdB.toInt().coerceIn(0, 10))
        })
    }

    override fun onBufferReceived(buffer: ByteArray?) {
        eventListener().onEvent(CALLBACK_STT_AUDIO, bundle.apply {
            putByteArray(EXTRA_STT_AUDIO, buffer)
        })
    }

    override fun onEndOfSpeech() {
        eventListener().onEvent(CALLBACK_STT_END)
    }

    override fun onError(error: Int) {
        // The recognizer's error code is passed on unchanged.
        eventListener().onEvent(CALLBACK_ERROR, bundle.apply {
            putInt(EXTRA_ERROR_CODE, error)
        })
    }

    override fun onResults(results: Bundle?) {
        eventListener().onEvent(CALLBACK_STT_FINISH, bundle.apply {
            // The final text goes under the same key as partial results. best gives null when the
            // results carry no list.
            putString(EXTRA_STT_PARTIAL, best(results))
        })
    }

    override fun onPartialResults(partialResults: Bundle?) {
        eventListener().onEvent(CALLBACK_STT_PARTIAL, bundle.apply {
            putString(EXTRA_STT_PARTIAL, best(partialResults))
        })
    }

    /**
     * Recognizer-specific events are ignored.
     */
    override fun onEvent(eventType: Int, params: Bundle?) {
    }

    private fun best(results: Bundle?): String? {
        // The list is ordered best first, so only the top hypothesis is kept. An empty list gives
        // null.
        return results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
    }
}
