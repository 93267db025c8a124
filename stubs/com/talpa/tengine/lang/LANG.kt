// Stand-in for the outside translation engine's languages: the constants this project names.
package com.talpa.tengine.lang

enum class LANG {
    EN, ZH_CN, ZH_TW, JA, KO, FR, DE, ES, RU
}
