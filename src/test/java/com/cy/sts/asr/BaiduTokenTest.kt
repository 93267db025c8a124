/*
 * Checks BaiduToken's cache and refusals against the test server. One token serves every scope it
 * was granted until its stored expiry passes. A scope missing from the grant, or a client without
 * its secret, throws.
 */
package com.cy.sts.asr

import com.cy.sts.StandIn
import com.cy.sts.asr.impl.BaiduToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaiduTokenTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = StandIn.use()

    @Test
    fun keepsTokenUntilItExpires() {
        val token = BaiduToken.loadToken("audio_tts_post", context)
        // The same token comes back, so the second scope was served from the cached grant of the
        // first call.
        assertEquals(token, BaiduToken.loadToken("audio_voice_assistant_get", context))

        // commit writes synchronously. An expiry of 0 lies in the past, which forces a fresh
        // fetch, and the server answers that with a different token.
        context.getSharedPreferences("sts_baidu_token", 0).edit().putLong("expires", 0).commit()
        assertNotEquals(token, BaiduToken.loadToken("audio_tts_post", context))
    }

    @Test
    fun refusesMissingScopeAndRefusedClient() {
        // The server's grant lacks brain_all_scope, so the scope check throws.
        assertThrows(Exception::class.java) { BaiduToken.loadToken("brain_all_scope", context) }

        System.clearProperty("sts.baidu.secretKey")
        assertThrows(Exception::class.java) { BaiduToken.loadToken("audio_tts_post", context) }
    }
}
