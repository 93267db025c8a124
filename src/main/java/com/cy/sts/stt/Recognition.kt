/*
 * Gives a recognizer a table from RegionLang to its model id. The subclass's setLangSupport fills
 * it once, from this base constructor, before the subclass's own fields are set.
 */
package com.cy.sts.stt

import android.content.Context
import com.cy.sts.lang.RegionLang

/**
 * Base for a recognizer's language table: RegionLang to the recognizer's model id, filled by
 * setLangSupport when built.
 */
abstract class Recognition(context: Context) {

    val langMap: HashMap<RegionLang, String> = hashMapOf()

    init {
        setLangSupport(langMap)
    }

    protected abstract fun setLangSupport(langMap: HashMap<RegionLang, String>)

    fun isSupportLanguage(lang: RegionLang): Boolean {
        return langMap.containsKey(lang)
    }
}
