/*
 * Checks that textToSpeech writes a WAV file under a tts folder for each language. It also checks
 * that BaiduTTS works on its own through execute and parse, that failure of every engine yields an
 * empty File, and that a missing speech language throws at once.
 */
package com.cy.sts

import com.cy.sts.tts.impl.BaiduTTS
import com.talpa.tengine.lang.LANG
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextToSpeechTest {

    @Before
    fun setUp() = StandIn.use()

    private fun assertAudio(file: File) {
        assertEquals("tts", file.parentFile.name)
        // A canonical WAV header is 44 bytes and begins with RIFF, so a longer file holds a header
        // plus some audio.
        assertTrue(file.length() > 44)
        assertEquals("RIFF", String(file.readBytes(), 0, 4))
    }

    @Test
    fun speaksText() {
        val chinese = engine(textSpeech = LANG.ZH_CN).textToSpeech("你好").blockingFirst()
        assertAudio(chinese)

        val english = engine(textSpeech = LANG.EN).textToSpeech("good morning").blockingFirst()
        assertAudio(english)
        // Distinct files show that each call writes its own output.
        assertNotEquals(chinese, english)
    }

    @Test
    fun baiduSpeaksChinese() {
        val tts = BaiduTTS(RuntimeEnvironment.getApplication())
        tts.setFormData(LANG.ZH_CN, "你好")
        assertAudio(tts.execute().flatMap { tts.parse(it) }.blockingFirst())
    }

    @Test
    fun everyEngineFailingGivesEmptyFile() {
        // Nothing is expected to listen on port 1, so every engine's request fails.
        System.setProperty("sts.server", "http://127.0.0.1:1/")
        assertEquals(File(""), engine(textSpeech = LANG.ZH_CN).textToSpeech("你好").blockingFirst())
    }

    @Test(expected = NullPointerException::class)
    fun needsTextSpeechLanguage() {
        // The call throws before any subscription, because no speech language was set.
        engine().textToSpeech("hello")
    }
}
