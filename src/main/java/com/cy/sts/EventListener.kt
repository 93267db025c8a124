/*
 * Two callbacks carry each engine event to the app, one of them with a bundle of extras.
 */
package com.cy.sts

import android.os.Bundle

/**
 * The app's listener, handed in on [STSEngine.Builder]; the codes and extras are SpeechHelper's
 * CALLBACK_* and EXTRA_* constants.
 */
interface EventListener {
    fun onEvent(code: Int)
    fun onEvent(code: Int, bundle: Bundle)
}
