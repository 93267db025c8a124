// Stand-in for the outside translation engine, which no registry serves and no served package can
// stand for. It has no translation model: the translation is the text behind the target language,
// as in "[ZH_CN] hello", with code 0; blank text gets code 1 and no translation.
package com.talpa.tengine

import android.content.Context
import io.reactivex.Flowable

object Translator {

    fun init(context: Context) {
    }

    fun translate(trans: Trans): Flowable<Trans> {
        return Flowable.fromCallable {
            val result = trans.result ?: Trans.Result()
            if (trans.text.isBlank()) {
                result.code = 1
            } else {
                result.code = 0
                result.translation = "[${trans.target}] ${trans.text}"
            }
            trans.result = result
            trans
        }
    }
}
