/*
 * Checks engine.speechToText end to end against the test server, whose recognizers read the audio
 * bytes as text. The cases cover each engine alone, the fall-back from Baidu to Google, empty
 * audio, and a missing speech language.
 */
package com.cy.sts

import com.cy.sts.lang.RegionLang
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeechToTextTest {

    @Before
    fun setUp() = StandIn.use()

    @Test
    fun recognizesRecordedSpeech() {
        val text = engine(RegionLang.EN_US).speechToText("hello world".toByteArray()).blockingFirst()
        assertEquals("hello world", text)
    }

    @Test
    fun baiduAnswersWithoutGoogle() {
        // With Google's key cleared, the answer can only come from Baidu.
        System.clearProperty("sts.google.apiKey")
        assertEquals("hi", engine(RegionLang.EN_US).speechToText("hi".toByteArray()).blockingFirst())
    }

    @Test
    fun fallsBackToGoogle() {
        // Baidu has no French.
        assertEquals("bonjour", engine(RegionLang.FR_FR).speechToText("bonjour".toByteArray()).blockingFirst())

        // Baidu's token is refused without credentials.
        System.clearProperty("sts.baidu.apiKey")
        assertEquals("hi", engine(RegionLang.EN_US).speechToText("hi".toByteArray()).blockingFirst())
    }

    @Test
    fun emptyAudioGivesEmptyText() {
        // Empty audio gives empty text rather than an error.
        assertEquals("", engine(RegionLang.EN_US).speechToText(ByteArray(0)).blockingFirst())
    }

    @Test(expected = NullPointerException::class)
    fun needsSpeechLanguage() {
        // This throws at the call itself, before any subscription, because no speech language was
        // given.
        engine().speechToText("hello".toByteArray())
    }
}
