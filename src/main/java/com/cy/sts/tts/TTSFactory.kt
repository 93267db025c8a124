/*
 * Base for text-to-speech backends. Subclasses register their languages into langMap during
 * construction and put the text and language into the request form through setFormData. parse
 * turns a service reply into one cached audio file, or into an error.
 */
package com.cy.sts.tts

import android.content.Context
import com.cy.sts.AbstractFactory
import com.talpa.tengine.lang.LANG
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.io.File
import java.io.FileOutputStream
import okhttp3.ResponseBody

abstract class TTSFactory(val context: Context) : AbstractFactory() {

    val langMap: HashMap<LANG, String> = hashMapOf()

    init {
        setLangSupport(langMap)
    }

    protected abstract fun setLangSupport(langMap: HashMap<LANG, String>)
    abstract fun setFormData(source: LANG, text: String)
    fun isSupportLanguage(lang: LANG): Boolean {
        return langMap.containsKey(lang)
    }


    open fun parse(responseBody: ResponseBody): Flowable<File> {
        // The work runs on subscription, on the subscribing thread, and emits at most one File.
        return Flowable.create<File>({ emitter ->
            try {
                // A missing content type becomes an empty string, which sends the reply to the
                // error branch.
                val contentType = responseBody.contentType()?.toString() ?: ""
                if (contentType.contains("audio/")) {
                    // The whole body is read into memory before the file is created.
                    val bytes = responseBody.bytes()
                    val dir = File(context.externalCacheDir, "tts")
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    val file = File(dir, System.currentTimeMillis().toString() + ".mp3")
                    val fos = FileOutputStream(file)
                    fos.write(bytes)
                    fos.flush()
                    fos.close()

                    emitter.onNext(file)
                    emitter.onComplete()
                } else {
                    // A non-audio reply fails the stream, with the body text as the exception
                    // message.
                    emitter.onError(Exception(responseBody.string()))
                }
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }, BackpressureStrategy.BUFFER)
    }

}
