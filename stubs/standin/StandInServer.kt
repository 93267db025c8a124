// Stand-in for the REST servers that the library calls, which can't be reached here: Baidu's token,
// recognition and synthesis hosts and Google's recognition and translate_tts hosts, each under
// /<host>/<path> as the setting sts.server asks. The token host is a plain sign-in stand-in: any
// non-empty client id and secret get a token. The recognizers have no acoustic model: each reads
// the audio bytes as UTF-8 text and answers that text. Synthesis hands the text to Debian's
// espeak-ng and answers the WAV. Google's key is the one in this process's sts.google.apiKey.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

object StandInServer {

    private val tokens = Collections.synchronizedSet(HashSet<String>())

    /**
     * Starts the server on the port given as the first argument, 8090 without one.
     */
    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 8090)
        println("stand-in server on http://127.0.0.1:${server.address.port}/")
    }

    /**
     * Starts the server in this process on 127.0.0.1; port 0 takes a free one.
     */
    fun start(port: Int = 0): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/aip.baidubce.com/oauth/2.0/token") { token(it) }
        server.createContext("/vop.baidu.com/server_api") { baiduRecognize(it) }
        server.createContext("/speech.googleapis.com/v1/speech:recognize") { googleRecognize(it) }
        server.createContext("/tsn.baidu.com/text2audio") { baiduSynthesize(it) }
        server.createContext("/translate.google.com/translate_tts") { googleSynthesize(it) }
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.start()
        return server
    }

    private fun token(exchange: HttpExchange) {
        val params = params(exchange)
        if (params["client_id"].isNullOrEmpty() || params["client_secret"].isNullOrEmpty()) {
            val error = JSONObject().put("error", "invalid_client").put("error_description", "unknown client id")
            return answer(exchange, 401, error)
        }
        val token = UUID.randomUUID().toString()
        // Tokens never expire here, unlike Baidu's, which lapse after expires_in; grant_type also
        // goes unchecked.
        tokens.add(token)
        answer(exchange, 200, JSONObject()
            .put("access_token", token)
            .put("expires_in", 2592000)
            .put("scope", "public audio_voice_assistant_get audio_tts_post"))
    }

    private fun baiduRecognize(exchange: HttpExchange) {
        val token = params(exchange)["token"]
        val audio = exchange.requestBody.readBytes()
        val json = when {
            token == null || token !in tokens -> JSONObject().put("err_no", 3302).put("err_msg", "authentication failed.")
            audio.isEmpty() -> JSONObject().put("err_no", 3301).put("err_msg", "speech quality error.")
            else -> JSONObject().put("err_no", 0).put("err_msg", "success.")
                .put("result", JSONArray().put(String(audio, Charsets.UTF_8)))
        }
        answer(exchange, 200, json)
    }

    private fun googleRecognize(exchange: HttpExchange) {
        val key = params(exchange)["key"]
        // Only an API key is accepted here, while Google's API also takes an OAuth bearer token.
        if (key.isNullOrEmpty() || key != System.getProperty("sts.google.apiKey")) {
            val error = JSONObject().put("code", 400).put("message", "API key not valid.").put("status", "INVALID_ARGUMENT")
            return answer(exchange, 400, JSONObject().put("error", error))
        }
        val request = JSONObject(String(exchange.requestBody.readBytes(), Charsets.UTF_8))
        // The config object (encoding, sample rate, language) is ignored, and audio.uri is never
        // fetched, so a request using it gets the empty answer where Google would read the Cloud
        // Storage file.
        val audio = Base64.getDecoder().decode(request.getJSONObject("audio").optString("content"))
        if (audio.isEmpty()) {
            return answer(exchange, 200, JSONObject())
        }
        // Confidence is fixed at 0.9, where Google gives the model's own estimate.
        val alternative = JSONObject().put("transcript", String(audio, Charsets.UTF_8)).put("confidence", 0.9)
        val result = JSONObject().put("alternatives", JSONArray().put(alternative))
        answer(exchange, 200, JSONObject().put("results", JSONArray().put(result)))
    }

    /**
     * This always answers WAV and ignores aue, per, spd, pit and vol, whereas Baidu's text2audio
     * gives MP3 by default and honours those settings.
     */
    private fun baiduSynthesize(exchange: HttpExchange) {
        val params = params(exchange)
        // tex comes URL-encoded once more inside the form.
        val text = params["tex"]?.let { URLDecoder.decode(it, "UTF-8") }
        when {
            params["tok"] == null || params["tok"] !in tokens ->
                answer(exchange, 200, JSONObject().put("err_no", 502).put("err_msg", "token verification failed"))
            text.isNullOrBlank() -> answer(exchange, 200, JSONObject().put("err_no", 501).put("err_msg", "tex is empty"))
            else -> speak(exchange, text, params["lan"] ?: "zh")
        }
    }

    private fun googleSynthesize(exchange: HttpExchange) {
        val params = params(exchange)
        val text = params["q"]
        if (text.isNullOrBlank()) {
            return answer(exchange, 400, JSONObject().put("error", "no text to speak"))
        }
        // This answers WAV, whereas Google's translate_tts answers MP3.
        speak(exchange, text, params["tl"] ?: "en")
    }

    private fun speak(exchange: HttpExchange, text: String, language: String) {
        val voice = if (language.lowercase().startsWith("zh")) "cmn" else language.substringBefore('-')
        val process = ProcessBuilder("espeak-ng", "-b", "1", "-v", voice, "--stdout", "--stdin").start()
        process.outputStream.use { it.write(text.toByteArray(Charsets.UTF_8)) }
        val wav = process.inputStream.readBytes()
        if (process.waitFor() != 0 || wav.isEmpty()) {
            return answer(exchange, 500, JSONObject().put("error", "espeak-ng failed for voice $voice"))
        }
        exchange.responseHeaders.set("Content-Type", "audio/wav")
        exchange.sendResponseHeaders(200, wav.size.toLong())
        exchange.responseBody.use { it.write(wav) }
    }

    /**
     * The query's parameters and, for a form post, the form's.
     */
    private fun params(exchange: HttpExchange): Map<String, String> {
        var raw = exchange.requestURI.rawQuery ?: ""
        if (exchange.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) {
            raw += "&" + String(exchange.requestBody.readBytes(), Charsets.UTF_8)
        }
        return raw.split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
    }

    private fun answer(exchange: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
