/*
 * Runs TtsMain as a command-line program against the test server, feeding text on standard input
 * and reading what it prints. It checks that spoken text becomes an audio file whose path is
 * printed. It also checks that refused requests print the server's error and leave no new .mp3
 * file in the working directory.
 */
package com.cy.sts.tts

import com.cy.sts.StandIn
import com.cy.sts.tts.impl.TtsMain
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class TtsMainTest {

    @Before
    fun setUp() = StandIn.use()

    /**
     * Runs TtsMain with [input] on standard input and answers what it printed.
     */
    private fun run(input: String): String {
        val stdin = System.`in`
        val stdout = System.out
        val out = ByteArrayOutputStream()
        // Both standard streams are swapped here and restored in finally, so a failing run can't
        // leave later tests reading this input or printing into this buffer.
        System.setIn(ByteArrayInputStream(input.toByteArray()))
        // Autoflush is on, and the encoding matches the UTF-8 decode below, so Chinese output
        // comes back intact.
        System.setOut(PrintStream(out, true, "UTF-8"))
        try {
            TtsMain().run()
        } finally {
            System.setIn(stdin)
            System.setOut(stdout)
        }
        // trim drops surrounding whitespace such as a trailing newline, leaving just the printed
        // text.
        return out.toString("UTF-8").trim()
    }

    /**
     * Comparing this set before and after a run shows whether the run wrote an .mp3 file.
     */
    private fun audioFiles() = File(".").listFiles { file -> file.name.endsWith(".mp3") }!!.toSet()

    @Test
    fun writesSpokenText() {
        val file = File(run("你好"))
        try {
            assertEquals("RIFF", String(file.readBytes(), 0, 4))
        } finally {
            // Deleted in finally, so no audio file is left in the working directory even when the
            // check fails.
            file.delete()
        }
    }

    @Test
    fun printsRefusals() {
        val before = audioFiles()
        // Empty input draws an err_no error from the server, and that error is printed.
        assertTrue(run("").contains("err_no"))

        System.clearProperty("sts.baidu.apiKey")
        // Without the client id, the token request is refused as invalid_client. The
        // before-and-after sets then show that no file was written.
        assertTrue(run("你好").contains("invalid_client"))
        assertEquals(before, audioFiles())
    }
}
