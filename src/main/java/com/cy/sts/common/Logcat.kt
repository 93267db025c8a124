/*
 * Provides a static debug logging entry whose tag defaults to STS_LOG; it currently discards every
 * message and throwable.
 */
package com.cy.sts.common

class Logcat {
    companion object {
        private const val DEFAULT_TAG = "STS_LOG"

        /**
         * 默认的 debug 日志入口，当前为空实现
         */
        fun d(
            tag: String = DEFAULT_TAG,
            msg: String,
            throwable: Throwable? = null
        ) {
        }
    }
}
