/*
 * Drives BaiduRecognitionHelper by hand. The SDK stub answers start and stop with fixed events,
 * and the test injects partial, volume, audio and finish events through onEvent, as the SDK would.
 * It then checks which codes and extras reach the listener.
 */
package com.cy.sts.stt

import com.cy.sts.Events
import com.cy.sts.engine
import com.cy.sts.lang.RegionLang
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaiduRecognitionTest {

    private val events = Events()
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty Events
     * and a fresh helper.
     */
    private val helper = BaiduRecognitionHelper(engine(RegionLang.EN_US, listener = events))

    @Test
    fun recognizesLiveSpeech() {
        helper.startSpeech()
        // asr.start makes the stub answer asr.ready and asr.begin at once, and these arrive as 100
        // and 101.
        assertEquals(listOf(100, 101), events.codes())

        // What the SDK reports while the user speaks.
        helper.onEvent("asr.partial", """{"results_recognition":["hi"]}""", null, 0, 0)
        // volume reaches the float extra, and volume-percent reaches the percent extra as given.
        helper.onEvent("asr.volume", """{"volume":12.5,"volume-percent":4}""", null, 0, 0)
        // Offset 0 and length 2 cover the whole two-byte array.
        helper.onEvent("asr.audio", null, byteArrayOf(1, 2), 0, 2)
        assertEquals("hi", events.of(102).getString("extra_stt_partial"))
        assertEquals(12.5f, events.of(109).getFloat("extra_stt_volume"))
        assertEquals(4, events.of(109).getInt("extra_stt_volume_percent"))
        assertEquals(2, events.of(110).getByteArray("extra_stt_audio")!!.size)

        helper.stopSpeech()
        // stop makes the stub send asr.end and then asr.finish with error 0, which arrive as 103
        // and then 104.
        assertEquals(listOf(100, 101, 102, 109, 110, 103, 104), events.codes())
        assertEquals("hi", events.of(104).getString("extra_stt_partial"))
    }

    @Test
    fun hearsLanguagesOfItsOwnTable() {
        val cantonese = BaiduRecognitionHelper(engine(RegionLang.YUE_HANT_HK, listener = events))
        // Starting succeeds for this language, and its partial text comes through unchanged.
        cantonese.startSpeech()
        cantonese.onEvent("asr.partial", """{"results_recognition":["你好"]}""", null, 0, 0)

        assertEquals("你好", events.of(102).getString("extra_stt_partial"))
    }

    @Test
    fun startsEachSessionClean() {
        helper.startSpeech()
        helper.onEvent("asr.partial", """{"results_recognition":["hi"]}""", null, 0, 0)
        // A finish carrying error 2 ends the first session with an error.
        helper.onEvent("asr.finish", """{"error":2}""", null, 0, 0)
        helper.startSpeech()
        helper.stopSpeech()

        // The second session heard nothing and ended well.
        assertEquals(104, events.codes().last())
        // The empty key set shows that the second start cleared both the partial text and the
        // error code left by the first session.
        assertEquals(emptySet<String>(), events.list.last().second.keySet().toSet())
    }

    @Test
    fun reportsErrorAndStopsAfterRelease() {
        helper.onEvent("asr.finish", """{"error":2}""", null, 0, 0)
        // The error number from the finish JSON arrives unchanged with event 108.
        assertEquals(2, events.of(108).getInt("extra_error_code"))

        helper.startSpeech()
        helper.release()
        val count = events.codes().size
        helper.stopSpeech()
        // After release, stop reaches no listener, so the count stays the same.
        assertEquals(count, events.codes().size)
    }
}
