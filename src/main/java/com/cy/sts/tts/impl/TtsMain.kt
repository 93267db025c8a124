package com.cy.sts.tts.impl

/**
 * Entry point that builds a TtsMain and runs it once.
 */
fun main(args: Array<String>) {
    TtsMain().run()
}
