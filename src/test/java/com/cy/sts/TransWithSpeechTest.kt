/*
 * Checks transWithSpeech, which answers through the listener. It reports event 106 with a Trans
 * and then 107 with the audio path, each carrying the history id when one is given. Blank text
 * must end in event 111 alone. Release during the work must raise nothing into RxJava's global
 * error handler. A missing target language must throw before any event.
 */
package com.cy.sts

import com.talpa.tengine.Trans
import com.talpa.tengine.lang.LANG
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransWithSpeechTest {

    private val events = Events()

    @Before
    fun setUp() = StandIn.use()

    /**
     * Source EN, speech ZH_CN and the shared Events as listener; the target defaults to ZH_CN.
     */
    private fun engine(target: LANG? = LANG.ZH_CN) = engine(null, LANG.EN, target, LANG.ZH_CN, events)

    @Test
    fun translatesAndSpeaks() {
        engine().transWithSpeech("hello")
        // Waiting on 107 is enough, since 106 arrives before it, as the next line asserts.
        events.await(107)

        assertEquals(listOf(106, 107), events.codes())
        val trans = events.of(106).getSerializable("extra_translate_result") as Trans
        assertEquals("hello", trans.text)
        // The test expects code 0 on a translation that succeeded.
        assertEquals(0, trans.result!!.code)
        assertTrue(File(events.of(107).getString("extra_tts_result")!!).length() > 0)
    }

    @Test
    fun carriesHistoryId() {
        engine().transWithSpeech("hello", "h1")
        events.await(107)

        assertEquals("h1", (events.of(106).getSerializable("extra_translate_result") as Trans).result!!.historyId)
        assertEquals("h1", events.of(107).getString("extra_tts_historyid"))
    }

    @Test
    fun blankTextFailsTranslation() {
        engine().transWithSpeech(" ")
        events.await(111)
        // A fixed half-second wait gives any later event the chance to arrive before the list is
        // checked.
        events.await(0, 500)

        // The failed result goes neither to 106 nor on to speech.
        assertEquals(listOf(111), events.codes())
    }

    @Test
    fun releaseEndsTranslation() {
        // What would reach the main thread's uncaught-exception handler, and crash an app.
        val crashes = mutableListOf<Throwable>()
        // Errors that RxJava can't deliver, such as those raised after disposal, go to this
        // handler instead of the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        try {
            val engine = engine()
            engine.transWithSpeech("hello")
            engine.release()
            events.await(0, 500)
        } finally {
            // reset restores the default handling, so later tests don't inherit this handler.
            RxJavaPlugins.reset()
        }

        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun needsTargetLanguage() {
        assertThrows(NullPointerException::class.java) { engine(target = null).transWithSpeech("hello") }
        // Nothing was reported, because the call threw before any work started.
        assertEquals(emptyList<Int>(), events.codes())
    }
}
