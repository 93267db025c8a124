/*
 * Gives each REST recognizer a table from RegionLang to its API's language code. The subclass's
 * setLangSupport fills the table once, at construction. A request then runs in order:
 * setRequestContent, then execute, then parses.
 */
package com.cy.sts.asr

import com.cy.sts.AbstractFactory
import com.cy.sts.lang.RegionLang
import okhttp3.ResponseBody

/**
 * Base for speech-to-text REST engines: the languages a subclass adds in setLangSupport are the
 * ones it supports, each with the code that its API takes.
 */
abstract class STTFactory : AbstractFactory() {

    val langMap: HashMap<RegionLang, String> = hashMapOf()

    /**
     * This runs in the base constructor, before the subclass's own property initializers. So
     * setLangSupport may write only into the map passed in, and must not read subclass fields.
     */
    init {
        setLangSupport(langMap)
    }

    protected abstract fun setLangSupport(langMap: HashMap<RegionLang, String>)

    /**
     * Call this before execute.
     */
    abstract fun setRequestContent(bytes: ByteArray, lang: RegionLang)

    /**
     * The recognized text of an answer; an error answer throws.
     */
    abstract fun parses(responseBody: ResponseBody): String

    fun isSupportLanguage(lang: RegionLang): Boolean {
        return langMap.containsKey(lang)
    }
}
