/*
 * Checks GoogleRecognitionHelper through Robolectric's ShadowSpeechRecognizer. A recognition
 * service is registered so the recognizer can be created, and the shadow triggers its callbacks.
 * The tests check the events and the intent's language, and that stop and cancel reach the bound
 * service. They also check that starting without a service or without a listener throws. Each test
 * builds its own engine, so the latest recognizer belongs to that test.
 */
package com.cy.sts.stt

import android.content.ComponentName
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.speech.IRecognitionService
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.cy.sts.Events
import com.cy.sts.engine
import com.cy.sts.lang.RegionLang
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class GoogleRecognitionTest {

    private val events = Events()

    /**
     * Registers a recognition service, as the installed Google app does.
     */
    private fun installRecognizer() {
        val service = ComponentName("com.google.android.googlequicksearchbox", "RecognitionService")
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Without a service for the RecognitionService interface, starting fails, as
        // needsRecognizerAndListener shows.
        packageManager.addServiceIfNotPresent(service)
        packageManager.addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
    }

    /**
     * This is the newest recognizer made, which is the one the last startSpeech created.
     */
    private fun recognizer() = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())

    private fun results(text: String) = Bundle().apply {
        putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
    }

    @Test
    fun recognizesLiveSpeech() {
        installRecognizer()
        engine(RegionLang.EN_US, listener = events).startSpeech()
        // Lets the recognizer's work posted to the main looper run before any callbacks are
        // triggered.
        shadowOf(Looper.getMainLooper()).idle()

        recognizer().triggerOnReadyForSpeech(Bundle())
        recognizer().triggerOnPartialResults(results("hel"))
        recognizer().triggerOnResults(results("hello"))

        // Only these three arrive, showing that ready, partial and final results map to 100, 102
        // and 104.
        assertEquals(listOf(100, 102, 104), events.codes())
        assertEquals("hel", events.of(102).getString("extra_stt_partial"))
        assertEquals("hello", events.of(104).getString("extra_stt_partial"))
        // en-US is EN_US's languageCode, the value setLangSupport put in the table.
        assertEquals("en-US", recognizer().lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
    }

    @Test
    fun reportsErrorAndPassesOnStopAndCancel() {
        installRecognizer()
        val engine = engine(RegionLang.EN_US, listener = events)
        engine.startSpeech()
        shadowOf(Looper.getMainLooper()).idle()

        recognizer().triggerOnError(SpeechHelper.ERROR_NO_MATCH)
        // The code passed to onError arrives unchanged with event 108.
        assertEquals(SpeechHelper.ERROR_NO_MATCH, events.of(108).getInt("extra_error_code"))

        // The recognition service behind the recognizer records what reaches it.
        val calls = mutableListOf<String>()
        val binder = Binder()
        // A dynamic proxy of the service interface. asBinder returns a real Binder; every other
        // call is logged by name and returns null.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IRecognitionService::class.java)) { _, method, _ ->
            if (method.name == "asBinder") binder else null.also { calls.add(method.name) }
        }
        // The recognizer keeps its implementation in mDelegate. Replacing that object's mService
        // routes the service calls to the proxy.
        val impl = ReflectionHelpers.getField<SpeechRecognizer>(ShadowSpeechRecognizer.getLatestSpeechRecognizer(), "mDelegate")
        ReflectionHelpers.setField(impl, "mService", service)
        engine.stopSpeech()
        engine.cancelSpeech()
        // The calls reach the service only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("stopListening", "cancel"), calls)

        // A later session that succeeds carries no error of the earlier one.
        engine.startSpeech()
        recognizer().triggerOnResults(results("hello"))
        // Only the final text's key remains, because the new start cleared the earlier error code
        // from the shared bundle.
        assertEquals(setOf("extra_stt_partial"), events.list.last().second.keySet().toSet())
    }

    @Test
    fun listensInLanguageSetLater() {
        installRecognizer()
        val engine = engine(RegionLang.EN_US, listener = events)
        // setLanguage returns the engine, so the chained start already uses the new language.
        engine.setLanguage(speechLanguage = RegionLang.FR_FR).startSpeech()

        // fr-FR shows the intent's language is read at start, not when the helper was built.
        assertEquals("fr-FR", recognizer().lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
    }

    @Test
    fun needsRecognizerAndListener() {
        // Before any recognition service is registered, starting fails with this message.
        val noService = assertThrows(Exception::class.java) { engine(RegionLang.EN_US, listener = events).startSpeech() }
        assertEquals("请安装 Google APP", noService.message)

        installRecognizer()
        // With a service but no listener, starting throws NullPointerException.
        assertThrows(NullPointerException::class.java) { engine(RegionLang.EN_US).startSpeech() }
    }
}
