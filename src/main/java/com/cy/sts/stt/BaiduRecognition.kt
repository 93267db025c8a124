package com.cy.sts.stt

import android.content.Context
import com.cy.sts.lang.RegionLang
import com.cy.sts.lang.RegionLang.*
import java.util.HashMap

class BaiduRecognition(val context: Context) : Recognition(context) {

    /**
     * Keys are the languages this class reports as supported. Every English variant maps to the
     * same pid value.
     */
    override fun setLangSupport(langMap: HashMap<RegionLang, String>) {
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
        langMap[CMN_HANS_CN] = "1536"
    }
}
