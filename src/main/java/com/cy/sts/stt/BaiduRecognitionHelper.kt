/*
 * Drives Baidu's asr EventManager for an STSEngine and turns its named events into the engine's
 * CALLBACK_* callbacks. startSpeech picks a model pid, clears the shared bundle, registers this
 * object as listener and sends asr.start. onEvent then receives the ready, begin, end, partial,
 * volume, audio and finish events. One bundle is reused, so partial, volume and audio extras build
 * up in it during a session and finish hands it on. stopSpeech ends input, cancelSpeech aborts,
 * and release cancels and then unregisters.
 */
package com.cy.sts.stt

import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.cy.sts.STSEngine
import com.cy.sts.common.Logcat
import com.cy.sts.lang.RegionLang
import com.cy.sts.lang.RegionLang.*
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

class BaiduRecognitionHelper(stsEngine: STSEngine) : SpeechHelper(stsEngine),
    EventListener {

    /**
     * Built on first access, which is the first start, cancel or release.
     */
    private val baiduASR: EventManager by lazy {
        EventManagerFactory.create(context, "asr")
    }
    /**
     * Baidu's shorter table. This class's own map decides language support and the pid in start,
     * and filters partial results.
     */
    private val baiduRecognition = BaiduRecognition(context)

    /**
     * Uses the companion table rather than BaiduRecognition's, so CMN_HANS_CN maps to 1537 here.
     */
    override fun setLangSupport(langMap: HashMap<RegionLang, String>) {
        putPids(langMap)
    }

    override fun startSpeech() {
        start()
    }

    override fun stopSpeech() {
        stop()
    }

    override fun cancelSpeech() {
        baiduASR.send("asr.cancel", null, null, 0, 0)
    }

    override fun release() {
        cancelSpeech()
        baiduASR.unregisterListener(this)
    }

    private fun start() {

        // A language in this helper's map takes its pid from the map. Otherwise the device locale
        // decides: English gets 1737 and anything else gets 1537. Example: an unsupported language
        // on a fr-FR device gives 1537.
        val pid = if (isSupportLanguage(recognitionLang())) {
            langMap[recognitionLang()]
        } else {
            val locale = Locale.getDefault()
            if (Locale.ENGLISH.language == locale.language) {
                "1737"
            } else {
                "1537"
            }
        }
        // Each session starts with an empty bundle, so no key of an earlier one reaches its events.
        bundle.clear()
        // Registered before asr.start so that this session's ready event reaches onEvent.
        baiduASR.registerListener(this)

        // 设置识别参数
        val json = JSONObject()
            .put("pid", pid) // 识别模型 id，根据识别语言取值
            .put("accept-audio-data", true) // 非常规参数，该参数设置为true时，则开启保存音频PCM数据回调
            .put("disable-punctuation", false) // 默认false参数时无需传递，是否禁用标点
            .put("accept-audio-volume", true) // 非常规参数，该参数设置为true时，报送原始音量数据
            .toString()

        baiduASR.send("asr.start", json, null, 0, 0) // 发送开始事件
    }

    private fun stop() {
        baiduASR.send("asr.stop", null, null, 0, 0) // 发送停止事件
    }

    override fun onEvent(name: String, params: String?, data: ByteArray?, offset: Int, length: Int) {
        when (name) {
            "asr.ready" -> {
                // 引擎就绪，可以说话，一般在收到此事件后通过UI通知用户可以说话了
                eventListener().onEvent(CALLBACK_STT_READY)
            }
            "asr.begin" -> {
                // 检测到用户的已经开始说话
                eventListener().onEvent(CALLBACK_STT_BEGIN)
            }
            "asr.end" -> {
                // 检测到用户的已经停止说话
                eventListener().onEvent(CALLBACK_STT_END)
            }
            "asr.partial" -> {
                // 识别过程中的实时语音识别回调，中间结果回调，不一定能保证准确性。
                if (isSupportLanguage(recognitionLang()) && params != null) {
                    // Partial text is passed on only for a language in this helper's map, so a
                    // session on a locale fallback pid reports none. Only the first candidate in
                    // results_recognition is used.
                    val jo = JSONObject(params)
                    val str = jo.getJSONArray("results_recognition").get(0).toString()
                    partial(str)
                }
            }
            "asr.volume" ->{
                // volume is read as a double and narrowed to Float, and volume-percent is read as
                // an int. Both stay in the shared bundle, so later callbacks in the session carry
                // them too.
                val jo = JSONObject(params)
                val volume = jo.getDouble("volume").toFloat()
                val volumePercent = jo.getInt("volume-percent")
                eventListener().onEvent(CALLBACK_STT_VOLUME, bundle.apply {
                    putFloat(EXTRA_STT_VOLUME, volume)
                    putInt(EXTRA_STT_VOLUME_PERCENT, volumePercent)
                })
            }
            "asr.audio" ->{  // 获取语音音频回调
                // Each audio chunk replaces the last under the same key, and the final chunk is
                // still in the bundle when finish is reported.
                eventListener().onEvent(CALLBACK_STT_AUDIO, bundle.apply {
                    putByteArray(EXTRA_STT_AUDIO, data)
                })

            }

            //识别结束：成功、取消、错误 都会有此事件
            "asr.finish" -> {
                // finish arrives for success, cancel and error alike. Error 0 reports success with
                // the bundle as built so far; any other code adds EXTRA_ERROR_CODE and reports
                // CALLBACK_ERROR.
                val jo = JSONObject(params)
                val errorCode = jo.getInt("error")
                if (errorCode == 0) {
                    success()
                } else {
                    error(errorCode)
                }
            }
        }

        // Logs every event, handled or not, after its callback has run.
        Logcat.d(msg = "onEvent## name=$name  params=$params  data=${data?.size}   offset=$offset  length=$length")
    }

    private fun partial(text: String) {
        eventListener().onEvent(CALLBACK_STT_PARTIAL, bundle.apply {
            putString(EXTRA_STT_PARTIAL, text)
        })
    }

    private fun success() {
        // Adds no key of its own, so the finish callback gets whatever the session's partial,
        // volume and audio events left in the bundle.
        eventListener().onEvent(CALLBACK_STT_FINISH, bundle)
    }

    private fun error(code: Int) {
        eventListener().onEvent(CALLBACK_ERROR, bundle.apply {
            putInt(EXTRA_ERROR_CODE, code)
        })
    }

    companion object {
        /**
         * The recognition model id (pid) of each language; BaiduSTT's REST recognizer takes the same.
         */
        fun putPids(langMap: HashMap<RegionLang, String>) {
            // Fills the full pid table. English regions map to 1737, Taiwan traditional and Hong
            // Kong simplified Mandarin to 1536, Cantonese to 1637, and mainland simplified
            // Mandarin to 1537.
            langMap[EN_AU] = "1737"
            langMap[EN_CA] = "1737"
            langMap[EN_GH] = "1737"
            langMap[EN_GB] = "1737"
            langMap[EN_IN] = "1737"
            langMap[EN_IE] = "1737"
            langMap[EN_KE] = "1737"
            langMap[EN_NZ] = "1737"
            langMap[EN_NG] = "1737"
            langMap[EN_PH] = "1737"
            langMap[EN_ZA] = "1737"
            langMap[EN_TZ] = "1737"
            langMap[EN_US] = "1737"
            langMap[CMN_HANT_TW] = "1536"
            langMap[YUE_HANT_HK] = "1637"
            langMap[CMN_HANS_HK] = "1536"
            langMap[CMN_HANS_CN] = "1537"
        }
    }
}
