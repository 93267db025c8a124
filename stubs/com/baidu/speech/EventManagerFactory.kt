// Stand-in for Baidu's Android speech SDK, a microphone with a recognition server behind it, which
// no registry serves. With no microphone it hears nothing: asr.start answers asr.ready and
// asr.begin, asr.stop answers asr.end and asr.finish with error 0, asr.cancel ends the session
// without a result. Events go, at once, to the registered listeners only.
package com.baidu.speech

import android.content.Context

object EventManagerFactory {

    fun create(context: Context, name: String): EventManager = Recognizer()

    private class Recognizer : EventManager {
        private val listeners = LinkedHashSet<EventListener>()

        override fun registerListener(listener: EventListener) {
            listeners.add(listener)
        }

        override fun unregisterListener(listener: EventListener) {
            listeners.remove(listener)
        }

        // params and data are never read here, so a start's settings change nothing. The real SDK
        // takes its session settings from the JSON sent with asr.start.
        override fun send(name: String, params: String?, data: ByteArray?, offset: Int, length: Int) {
            when (name) {
                "asr.start" -> {
                    emit("asr.ready")
                    emit("asr.begin")
                }
                "asr.stop" -> {
                    emit("asr.end")
                    emit("asr.finish", "{\"error\":0}")
                }
            }
        }

        private fun emit(event: String, params: String? = null) {
            listeners.toList().forEach { it.onEvent(event, params, null, 0, 0) }
        }
    }
}
