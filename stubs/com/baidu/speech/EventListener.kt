// Stand-in for Baidu's Android speech SDK (no registry serves it): only the members this project
// calls. See EventManagerFactory.kt.
package com.baidu.speech

interface EventListener {
    fun onEvent(name: String, params: String?, data: ByteArray?, offset: Int, length: Int)
}
