// Stand-in for the outside translation engine (no registry serves it): only the members this
// project calls. See Translator.kt.
package com.talpa.tengine

import com.talpa.tengine.lang.LANG
import java.io.Serializable

class Trans(val source: LANG, val target: LANG, val text: String) : Serializable {
    var result: Result? = null

    class Result : Serializable {
        var historyId: String? = null
        var code: Int = -1
        var translation: String = ""
    }
}
