/*
 * Helpers shared by the suites. StandIn points the library at a local StandInServer through system
 * properties. Events records listener calls and pumps the Robolectric main looper until a wanted
 * one arrives. engine builds an STSEngine on the Robolectric application. Suites call StandIn.use
 * in @Before because some tests clear properties, and the next test must get them back.
 */
package com.cy.sts

import android.os.Bundle
import android.os.Looper
import com.cy.sts.lang.RegionLang
import com.talpa.tengine.lang.LANG
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The stand-in server, started once in this process, and the settings that point the library at
 * it with credentials that it accepts.
 */
object StandIn {
    /**
     * lazy starts the server only once per process, even though every test calls use.
     */
    private val url by lazy { "http://127.0.0.1:${StandInServer.start().address.port}/" }

    fun use() {
        // Points the library's requests at the server. TextToSpeechTest overrides it to make every
        // engine fail.
        System.setProperty("sts.server", url)
        System.setProperty("sts.baidu.apiKey", "test-id")
        System.setProperty("sts.baidu.secretKey", "test-secret")
        System.setProperty("sts.google.apiKey", "test-key")
    }
}

/**
 * Records each event with a copy of its bundle, since the library reuses one bundle.
 */
class Events : EventListener {
    /**
     * The list is synchronized, and codes and of read it under its lock, so events added from
     * other threads don't break iteration.
     */
    val list: MutableList<Pair<Int, Bundle>> = java.util.Collections.synchronizedList(mutableListOf())

    override fun onEvent(code: Int) {
        list.add(code to Bundle())
    }

    override fun onEvent(code: Int, bundle: Bundle) {
        // Bundle(bundle) copies the mappings at once, before a later event can change the shared
        // bundle.
        list.add(code to Bundle(bundle))
    }

    fun codes(): List<Int> = synchronized(list) { list.map { it.first } }

    /**
     * first throws NoSuchElementException when the code never came.
     */
    fun of(code: Int): Bundle = synchronized(list) { list.first { it.first == code }.second }

    /**
     * Runs the main looper, where the library delivers, until [code] has come or [millis] have gone.
     */
    fun await(code: Int, millis: Long = 20_000) {
        val end = System.currentTimeMillis() + millis
        // On timeout this returns quietly, so the test then fails on its own assertion. await(0,
        // 500) serves as a fixed half-second wait for stray events.
        while (code !in codes() && System.currentTimeMillis() < end) {
            // idle runs the tasks already posted to the paused main looper. The sleep gives
            // background work time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

/**
 * Every language and the listener default to null, so each test passes only what its case needs.
 */
fun engine(
    speechLanguage: RegionLang? = null,
    source: LANG? = null,
    target: LANG? = null,
    textSpeech: LANG? = null,
    listener: EventListener? = null
): STSEngine = STSEngine.Builder(RuntimeEnvironment.getApplication(), speechLanguage, source, target, textSpeech, listener).build()
