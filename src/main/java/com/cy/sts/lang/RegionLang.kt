/*
 * Holds a fixed catalogue of spoken-language locales. Each entry pairs a display name, written in
 * that language and its region, with a hyphenated tag such as "en-US" and a Chinese label. Every
 * entry is built through the single constructor, so callers reach the data by iterating values()
 * or naming a constant, then reading language or languageCode. languageCode is declared var, and
 * each entry is one instance shared across the program, so a write to it is seen by every later
 * reader. No lookup by tag is defined here, so matching a tag to an entry means comparing
 * languageCode.
 */
package com.cy.sts.lang

/**
 * language and languageCode become readable properties. name_cn has neither val nor var, so Kotlin
 * keeps it only as a constructor argument and generates no property for it. It does not clash with
 * the built-in name, which returns the constant identifier such as "EN_US". The constructor takes
 * three strings with no defaults, so any added entry must supply all three, as the entries below
 * do by named arguments.
 */
enum class RegionLang(val language:String, var languageCode:String,name_cn:String) {
    /**
     * Constant identifiers are the tag upper-cased with hyphens turned into underscores, so
     * "af-ZA" gives AF_ZA. valueOf("af-ZA") still throws IllegalArgumentException because valueOf
     * matches identifiers, not tags. Declaration order fixes ordinal, so this entry is 0, and the
     * 119 entries end at ordinal 118.
     */
    AF_ZA(language = "Afrikaans (Suid-Afrika)", languageCode = "af-ZA",name_cn="南非荷兰语（南非）"),
    AM_ET(language = "አማርኛ (ኢትዮጵያ)", languageCode = "am-ET",name_cn="阿姆哈拉语（埃塞俄比亚）"),
    HY_AM(language = "Հայ (Հայաստան)", languageCode = "hy-AM",name_cn="亚美尼亚语（亚美尼亚）"),
    AZ_AZ(language = "Azərbaycan (Azərbaycan)", languageCode = "az-AZ",name_cn="阿塞拜疆语（阿塞拜疆）"),
    ID_ID(language = "Bahasa Indonesia (Indonesia)", languageCode = "id-ID",name_cn="印度尼西亚语（印度尼西亚）"),
    MS_MY(language = "Bahasa Melayu (Malaysia)", languageCode = "ms-MY",name_cn="马来语（马来西亚）"),
    BN_BD(language = "বাংলা (বাংলাদেশ)", languageCode = "bn-BD",name_cn="孟加拉语（孟加拉）"),
    /**
     * Several languages appear once per region, as with bn-BD above and bn-IN here. Their language
     * texts differ only inside the parentheses, so code that keys on the part before the
     * parenthesis gets duplicates.
     */
    BN_IN(language = "বাংলা (ভারত)", languageCode = "bn-IN",name_cn="孟加拉语（印度）"),
    CA_ES(language = "Català (Espanya)", languageCode = "ca-ES",name_cn="加泰罗尼亚语（西班牙）"),
    CS_CZ(language = "Čeština (Česká republika)", languageCode = "cs-CZ",name_cn="捷克语（捷克共和国）"),
    DA_DK(language = "Dansk (Danmark)", languageCode = "da-DK",name_cn="丹麦语（丹麦）"),
    DE_DE(language = "Deutsch (Deutschland)", languageCode = "de-DE",name_cn="德语（德国）"),
    EN_AU(language = "English (Australia)", languageCode = "en-AU",name_cn="英语（澳大利亚）"),
    EN_CA(language = "English (Canada)", languageCode = "en-CA",name_cn="英语（加拿大）"),
    EN_GH(language = "English (Ghana)", languageCode = "en-GH",name_cn="英语（加纳）"),
    EN_GB(language = "English (Great Britain)", languageCode = "en-GB",name_cn="英语（英国）"),
    EN_IN(language = "English (India)", languageCode = "en-IN",name_cn="英语（印度）"),
    EN_IE(language = "English (Ireland)", languageCode = "en-IE",name_cn="英语（爱尔兰）"),
    EN_KE(language = "English (Kenya)", languageCode = "en-KE",name_cn="英语（肯尼亚）"),
    EN_NZ(language = "English (New Zealand)", languageCode = "en-NZ",name_cn="英语（新西兰）"),
    EN_NG(language = "English (Nigeria)", languageCode = "en-NG",name_cn="英语（尼日利亚）"),
    EN_PH(language = "English (Philippines)", languageCode = "en-PH",name_cn="英语（菲律宾）"),
    EN_ZA(language = "English (South Africa)", languageCode = "en-ZA",name_cn="英语（南非）"),
    EN_TZ(language = "English (Tanzania)", languageCode = "en-TZ",name_cn="英语（坦桑尼亚）"),
    EN_US(language = "English (United States)", languageCode = "en-US",name_cn="英语（美国）"),
    ES_AR(language = "Español (Argentina)", languageCode = "es-AR",name_cn="西班牙语（阿根廷）"),
    ES_BO(language = "Español (Bolivia)", languageCode = "es-BO",name_cn="西班牙语（玻利维亚）"),
    ES_CL(language = "Español (Chile)", languageCode = "es-CL",name_cn="西班牙语（智利）"),
    ES_CO(language = "Español (Colombia)", languageCode = "es-CO",name_cn="西班牙语（哥伦比亚）"),
    ES_CR(language = "Español (Costa Rica)", languageCode = "es-CR",name_cn="西班牙语（哥斯达黎加）"),
    ES_EC(language = "Español (Ecuador)", languageCode = "es-EC",name_cn="西班牙语（厄瓜多尔）"),
    ES_SV(language = "Español (El Salvador)", languageCode = "es-SV",name_cn="西班牙语（萨尔瓦多）"),
    ES_ES(language = "Español (España)", languageCode = "es-ES",name_cn="西班牙语（西班牙）"),
    ES_US(language = "Español (Estados Unidos)", languageCode = "es-US",name_cn="西班牙语（美国）"),
    ES_GT(language = "Español (Guatemala)", languageCode = "es-GT",name_cn="西班牙语（危地马拉）"),
    ES_HN(language = "Español (Honduras)", languageCode = "es-HN",name_cn="西班牙语（洪都拉斯）"),
    ES_MX(language = "Español (México)", languageCode = "es-MX",name_cn="西班牙语（墨西哥）"),
    ES_NI(language = "Español (Nicaragua)", languageCode = "es-NI",name_cn="西班牙语（尼加拉瓜）"),
    ES_PA(language = "Español (Panamá)", languageCode = "es-PA",name_cn="西班牙语（巴拿马）"),
    ES_PY(language = "Español (Paraguay)", languageCode = "es-PY",name_cn="西班牙语（巴拉圭）"),
    ES_PE(language = "Español (Perú)", languageCode = "es-PE",name_cn="西班牙语（秘鲁）"),
    ES_PR(language = "Español (Puerto Rico)", languageCode = "es-PR",name_cn="西班牙语（波多黎各）"),
    ES_DO(language = "Español (República Dominicana)", languageCode = "es-DO",name_cn="西班牙语（多米尼加共和国）"),
    ES_UY(language = "Español (Uruguay)", languageCode = "es-UY",name_cn="西班牙语（乌拉圭）"),
    ES_VE(language = "Español (Venezuela)", languageCode = "es-VE",name_cn="西班牙语（委内瑞拉）"),
    EU_ES(language = "Euskara (Espainia)", languageCode = "eu-ES",name_cn="巴斯克语（西班牙）"),
    /**
     * The language part of a tag can be three letters, as "fil" here and "cmn" and "yue" below.
     * Code that assumes two letters, for instance substring(0, 2), would cut "fil-PH" to "fi",
     * which collides with fi-FI.
     */
    FIL_PH(language = "Filipino (Pilipinas)", languageCode = "fil-PH",name_cn="菲律宾语（菲律宾）"),
    FR_CA(language = "Français (Canada)", languageCode = "fr-CA",name_cn="法语（加拿大）"),
    FR_FR(language = "Français (France)", languageCode = "fr-FR",name_cn="法语（法国）"),
    GL_ES(language = "Galego (España)", languageCode = "gl-ES",name_cn="加利西亚语（西班牙）"),
    KA_GE(language = "ქართული (საქართველო)", languageCode = "ka-GE",name_cn="格鲁吉亚语（格鲁吉亚）"),
    GU_IN(language = "ગુજરાતી (ભારત)", languageCode = "gu-IN",name_cn="古吉拉特语（印度）"),
    HR_HR(language = "Hrvatski (Hrvatska)", languageCode = "hr-HR",name_cn="克罗地亚语（克罗地亚）"),
    ZU_ZA(language = "IsiZulu (Ningizimu Afrika)", languageCode = "zu-ZA",name_cn="祖鲁语（南非）"),
    IS_IS(language = "Íslenska (Ísland)", languageCode = "is-IS",name_cn="冰岛语（冰岛）"),
    IT_IT(language = "Italiano (Italia)", languageCode = "it-IT",name_cn="意大利语（意大利）"),
    JV_ID(language = "Jawa (Indonesia)", languageCode = "jv-ID",name_cn="爪哇语（印度尼西亚）"),
    KN_IN(language = "ಕನ್ನಡ (ಭಾರತ)", languageCode = "kn-IN",name_cn="卡纳达语（印度）"),
    KM_KH(language = "ភាសាខ្មែរ (កម្ពុជា)", languageCode = "km-KH",name_cn="高棉语（柬埔寨）"),
    LO_LA(language = "ລາວ (ລາວ)", languageCode = "lo-LA",name_cn="老挝语（老挝）"),
    LV_LV(language = "Latviešu (latviešu)", languageCode = "lv-LV",name_cn="拉脱维亚语（拉脱维亚）"),
    LT_LT(language = "Lietuvių (Lietuva)", languageCode = "lt-LT",name_cn="立陶宛语（立陶宛）"),
    HU_HU(language = "Magyar (Magyarország)", languageCode = "hu-HU",name_cn="匈牙利语（匈牙利）"),
    ML_IN(language = "മലയാളം (ഇന്ത്യ)", languageCode = "ml-IN",name_cn="马拉雅拉姆语（印度）"),
    MR_IN(language = "मराठी (भारत)", languageCode = "mr-IN",name_cn="马拉地语（印度）"),
    NL_NL(language = "Nederlands (Nederland)", languageCode = "nl-NL",name_cn="荷兰语（荷兰）"),
    NE_NP(language = "नेपाली (नेपाल)", languageCode = "ne-NP",name_cn="尼泊尔语（尼泊尔）"),
    NB_NO(language = "Norsk bokmål (Norge)", languageCode = "nb-NO",name_cn="博克马尔挪威语（挪威）"),
    PL_PL(language = "Polski (Polska)", languageCode = "pl-PL",name_cn="波兰语（波兰）"),
    PT_BR(language = "Português (Brasil)", languageCode = "pt-BR",name_cn="葡萄牙语（巴西）"),
    PT_PT(language = "Português (Portugal)", languageCode = "pt-PT",name_cn="葡萄牙语（葡萄牙）"),
    RO_RO(language = "Română (România)", languageCode = "ro-RO",name_cn="罗马尼亚语（罗马尼亚）"),
    SI_LK(language = "සිංහල (\u0dc1\u0dca\u0dbb\u0dd3 ලංකාව)", languageCode = "si-LK",name_cn="僧伽罗语（斯里兰卡）"),
    SK_SK(language = "Slovenčina (Slovensko)", languageCode = "sk-SK",name_cn="斯洛伐克语（斯洛伐克）"),
    SL_SI(language = "Slovenščina (Slovenija)", languageCode = "sl-SI",name_cn="斯洛文尼亚语（斯洛文尼亚）"),
    SU_ID(language = "Urang (Indonesia)", languageCode = "su-ID",name_cn="巽他语（印度尼西亚）"),
    SW_TZ(language = "Swahili (Tanzania)", languageCode = "sw-TZ",name_cn="斯瓦希里语（坦桑尼亚）"),
    SW_KE(language = "Swahili (Kenya)", languageCode = "sw-KE",name_cn="斯瓦希里语（肯尼亚）"),
    FI_FI(language = "Suomi (Suomi)", languageCode = "fi-FI",name_cn="芬兰语（芬兰）"),
    SV_SE(language = "Svenska (Sverige)", languageCode = "sv-SE",name_cn="瑞典语（瑞典）"),
    TA_IN(language = "தமிழ் (இந்தியா)", languageCode = "ta-IN",name_cn="泰米尔语（印度）"),
    TA_SG(language = "தமிழ் (சிங்கப்பூர்)", languageCode = "ta-SG",name_cn="泰米尔语（新加坡）"),
    TA_LK(language = "தமிழ் (இலங்கை)", languageCode = "ta-LK",name_cn="泰米尔语（斯里兰卡）"),
    TA_MY(language = "தமிழ் (மலேசியா)", languageCode = "ta-MY",name_cn="泰米尔语（马来西亚）"),
    TE_IN(language = "తెలుగు (భారతదేశం)", languageCode = "te-IN",name_cn="泰卢固语（印度）"),
    VI_VN(language = "Tiếng Việt (Việt Nam)", languageCode = "vi-VN",name_cn="越南语（越南）"),
    TR_TR(language = "Türkçe (Türkiye)", languageCode = "tr-TR",name_cn="土耳其语（土耳其）"),
    UR_PK(language = "اردو (پاکستان)", languageCode = "ur-PK",name_cn="乌尔都语（巴基斯坦）"),
    UR_IN(language = "اردو (بھارت)", languageCode = "ur-IN",name_cn="乌尔都语（印度）"),
    EL_GR(language = "Ελληνικά (Ελλάδα)", languageCode = "el-GR",name_cn="希腊语（希腊）"),
    BG_BG(language = "Български (България)", languageCode = "bg-BG",name_cn="保加利亚语（保加利亚）"),
    RU_RU(language = "Русский (Россия)", languageCode = "ru-RU",name_cn="俄语（俄罗斯）"),
    SR_RS(language = "Српски (Србија)", languageCode = "sr-RS",name_cn="塞尔维亚语（塞尔维亚）"),
    UK_UA(language = "Українська (Україна)", languageCode = "uk-UA",name_cn="乌克兰语（乌克兰）"),
    HE_IL(language = "עברית (ישראל)", languageCode = "he-IL",name_cn="希伯来语（以色列）"),
    /**
     * The entries from here down to ar-EG share the same language word. They differ only in the
     * region inside the parentheses and in the two-letter region at the end of the tag.
     */
    AR_IL(language = "العربية (إسرائيل)", languageCode = "ar-IL",name_cn="阿拉伯语（以色列）"),
    AR_JO(language = "العربية (الأردن)", languageCode = "ar-JO",name_cn="阿拉伯语（约旦）"),
    AR_AE(language = "العربية (الإمارات)", languageCode = "ar-AE",name_cn="阿拉伯语（阿拉伯联合酋长国）"),
    AR_BH(language = "العربية (البحرين)", languageCode = "ar-BH",name_cn="阿拉伯语（巴林）"),
    AR_DZ(language = "العربية (الجزائر)", languageCode = "ar-DZ",name_cn="阿拉伯语（阿尔及利亚）"),
    AR_SA(language = "العربية (السعودية)", languageCode = "ar-SA",name_cn="阿拉伯语（沙特阿拉伯）"),
    AR_IQ(language = "العربية (العراق)", languageCode = "ar-IQ",name_cn="阿拉伯语（伊拉克）"),
    AR_KW(language = "العربية (الكويت)", languageCode = "ar-KW",name_cn="阿拉伯语（科威特）"),
    AR_MA(language = "العربية (المغرب)", languageCode = "ar-MA",name_cn="阿拉伯语（摩洛哥）"),
    AR_TN(language = "العربية (تونس)", languageCode = "ar-TN",name_cn="阿拉伯语（突尼斯）"),
    AR_OM(language = "العربية (عُمان)", languageCode = "ar-OM",name_cn="阿拉伯语（阿曼）"),
    AR_PS(language = "العربية (فلسطين)", languageCode = "ar-PS",name_cn="阿拉伯语（巴勒斯坦国）"),
    AR_QA(language = "العربية (قطر)", languageCode = "ar-QA",name_cn="阿拉伯语（卡塔尔）"),
    AR_LB(language = "العربية (لبنان)", languageCode = "ar-LB",name_cn="阿拉伯语（黎巴嫩）"),
    AR_EG(language = "العربية (مصر)", languageCode = "ar-EG",name_cn="阿拉伯语（埃及）"),
    FA_IR(language = "فارسی (ایران)", languageCode = "fa-IR",name_cn="波斯语（伊朗）"),
    HI_IN(language = "हिन्दी (भारत)", languageCode = "hi-IN",name_cn="印地语（印度）"),
    TH_TH(language = "ไทย (ประเทศไทย)", languageCode = "th-TH",name_cn="泰语（泰国）"),
    KO_KR(language = "한국어 (대한민국)", languageCode = "ko-KR",name_cn="韩语（韩国）"),
    /**
     * Tags from here on carry three hyphen parts: language, script and region. Splitting
     * "cmn-Hant-TW" on "-" yields three pieces rather than two, and
     * java.util.Locale.forLanguageTag reads them as language cmn, script Hant and country TW.
     */
    CMN_HANT_TW(language = "國語 (台灣)", languageCode = "cmn-Hant-TW",name_cn="中文、普通话（台湾繁体）"),
    YUE_HANT_HK(language = "廣東話 (香港)", languageCode = "yue-Hant-HK",name_cn="中文、粤语（香港繁体）"),
    /**
     * Unlike the ASCII parentheses in every other entry, this display name uses full-width ones.
     * Splitting on '(' therefore leaves "日本語（日本）" in one piece.
     */
    JA_JP(language = "日本語（日本）", languageCode = "ja-JP",name_cn="日语（日本）"),
    CMN_HANS_HK(language = "普通話 (香港)", languageCode = "cmn-Hans-HK",name_cn="中文、普通话（香港简体）"),
    /**
     * As the final constant, this entry ends without a comma or semicolon. Kotlin accepts that
     * because the enum declares no members after its entries. Adding a function or companion
     * object below would require a semicolon after this entry.
     */
    CMN_HANS_CN(language = "普通话 (中国大陆)", languageCode = "cmn-Hans-CN",name_cn="中文、普通话（中国简体）")
}
