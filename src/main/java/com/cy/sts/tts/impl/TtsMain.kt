package com.cy.sts.tts.impl

import com.cy.sts.asr.impl.BaiduToken
import com.cy.sts.http.HttpInterface
import com.cy.sts.http.RequestHelper
import java.io.File
import java.net.URLEncoder
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Entry point that builds a TtsMain and runs it once.
 */
fun main(args: Array<String>) {
    TtsMain().run()
}

/**
 * Command-line text to speech through Baidu's text2audio, on a plain JVM: the text comes from
 * standard input, and the audio goes to a file in the working directory.
 */
class TtsMain {

    fun run() {
        val text = generateSequence(::readLine).joinToString("\n")

        val tokenAnswer = post("https://aip.baidubce.com/", "oauth/2.0/token", BaiduToken.credentials())
            .use { JSONObject(it.body()!!.string()) }
        if (!tokenAnswer.has("access_token")) {
            println(tokenAnswer)
            return
        }

        // The fields and values of BaiduTTS.form, with tex encoded as BaiduTTS encodes it.
        val form = mapOf(
            "tex" to URLEncoder.encode(text, "UTF-8"),
            "lan" to "zh",
            "per" to "0",
            "spd" to "5",
            "pit" to "5",
            "vol" to "5",
            "cuid" to "1234567JAVA",
            "tok" to tokenAnswer.getString("access_token"),
            "aue" to "6",
            "ctp" to "1"
        )
        post("https://tsn.baidu.com/", "text2audio", form).use { response ->
            val body = response.body()!!
            if (body.contentType()?.toString()?.contains("audio/") == true) {
                val file = File(System.currentTimeMillis().toString() + ".mp3")
                file.writeBytes(body.bytes())
                println(file.absolutePath)
            } else {
                println(body.string())
            }
        }
    }

    /**
     * A blocking form post through HttpInterface, to the stand-in server when sts.server is set.
     */
    private fun post(baseUrl: String, path: String, form: Map<String, String>): Response {
        return object : HttpInterface {
            override fun request(): Request {
                val body = FormBody.Builder()
                form.forEach { (key, value) -> body.add(key, value) }
                return Request.Builder().url(RequestHelper.serverUrl(baseUrl) + path).post(body.build()).build()
            }
        }.execute()
    }
}
