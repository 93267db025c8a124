/*
 * Builds an engine with only a listener and sets all four languages afterwards through
 * setLanguage. It then runs speech to text, text to speech and transWithSpeech against a local
 * StandInServer, printing each result and event. The listener sets done on the speech event 107 or
 * the error 108. The closing loop pumps the Robolectric main looper until then, because events are
 * delivered there.
 */
package example

import android.os.Bundle
import android.os.Looper
import com.cy.sts.EventListener
import com.cy.sts.STSEngine
import com.cy.sts.lang.RegionLang
import com.talpa.tengine.Trans
import com.talpa.tengine.lang.LANG
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * README's example, run under Robolectric against the stand-in server; it asserts nothing, and
 * the default test run leaves it out (README names its command).
 */
@RunWith(RobolectricTestRunner::class)
class ReadmeExample {

    @Test
    fun run() {
        System.setProperty("sts.server", "http://127.0.0.1:${StandInServer.start().address.port}/")
        val application = RuntimeEnvironment.getApplication()
        // Written by the listener and read by the loop. Both run on this thread, since idle
        // performs the delivery here.
        var done = false

        val engine = STSEngine.Builder(application, eventListener = object : EventListener {
            override fun onEvent(code: Int) = println("event $code")

            override fun onEvent(code: Int, bundle: Bundle) {
                when (code) {
                    // result is nullable, so a Trans without a result prints null.
                    106 -> println("106 translated: " + (bundle.getSerializable("extra_translate_result") as Trans).result?.translation)
                    107 -> println("107 spoken to: " + bundle.getString("extra_tts_result"))
                    else -> println("event $code: " + bundle.getSerializable("extra_throwable"))
                }
                // Any other bundled event, such as 106, sets done back to false, so only 107 or
                // 108 end the loop.
                done = code == 107 || code == 108
            }
        }).build()
        // Languages can be set after build, so the Builder here needs only the context and the
        // listener.
        engine.setLanguage(
            speechLanguage = RegionLang.EN_US,
            translateSourceLanguage = LANG.EN,
            translateTargetLanguage = LANG.ZH_CN,
            textSpeechSourceLanguage = LANG.ZH_CN
        )

        // The stand-in recognizers read the audio as text.
        println("recognized: " + engine.speechToText("hello world".toByteArray()).blockingFirst())
        // Both blockingFirst calls wait on this thread for their answer. transWithSpeech instead
        // answers through the listener.
        println("spoken to: " + engine.textToSpeech("你好").blockingFirst())
        engine.transWithSpeech("hello")

        // The app's main loop, which delivers the events.
        while (!done) {
            // There is no timeout, so this spins until 107 or 108 arrives.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
