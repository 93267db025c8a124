/*
 * Maps a reified Factory type to one of four concrete speech classes and returns the new instance
 * wrapped in a Flowable. BaiduSTT, BaiduTTS and GoogleTTS get the Context; GoogleSTT does not.
 */
package com.cy.sts

import android.content.Context

import com.cy.sts.asr.impl.BaiduSTT
import com.cy.sts.asr.impl.GoogleSTT
import com.cy.sts.tts.impl.BaiduTTS
import com.cy.sts.tts.impl.GoogleTTS

import io.reactivex.Flowable

interface Factory {

    companion object {
        var transMap = HashMap<String, Factory>()
        /**
         * 创建实例对象
         */
        inline fun <reified T : Factory> createInstance(context: Context): Flowable<T> {
            // The fully qualified name of T is compared to each class name, so a subclass of these
            // classes matches no branch.
            val key = T::class.java.name
            if (key == BaiduSTT::class.java.name) {
                return Flowable.just(BaiduSTT(context) as T)
            } else if (key == GoogleSTT::class.java.name) {
                return Flowable.just(GoogleSTT() as T)
            } else if (key == BaiduTTS::class.java.name) {
                return Flowable.just(BaiduTTS(context) as T)
            } else if(key == GoogleTTS::class.java.name) {
                return Flowable.just(GoogleTTS(context) as T)
            }
            // Any other type throws here synchronously, before a Flowable exists, so subscriber
            // onError handlers never see this error.
            throw IllegalStateException("请添加初始化代码")
        }
    }
}
