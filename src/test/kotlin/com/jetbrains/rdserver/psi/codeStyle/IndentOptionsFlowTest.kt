/*
 * Feeds the indent-options values stream for a CSS LightVirtualFile with a callbackFlow of
 * code-style changes, then checks what the stream emits. Each collection of the flow hands the
 * CodeStyleSettingsListener that the getValues closure registered to the test through a channel.
 * With that listener the test fires changes by hand: a change for another file must produce
 * nothing, while one for this file produces a new value.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.psi.codeStyle.CodeStyleSettingsChangeEvent
import com.intellij.psi.codeStyle.CodeStyleSettingsListener
import com.intellij.testFramework.LightVirtualFile
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import java.io.DataInputStream
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class IndentOptionsFlowTest {
  @Test
  fun `indent options are sent at start and when the file's settings change, not for other files`() = runBlocking {
    val project = ProjectImpl(null, PluginDescriptor.load("<idea-plugin/>".byteInputStream(), javaClass.classLoader))
    val file = LightVirtualFile("a.css", "a {}")
    // Capacity 1 lets the first collection's send finish before anyone receives from the channel.
    val listeners = Channel<CodeStyleSettingsListener>(1)
    // Each collection runs the closure once with its own producer scope and sends the listener it
    // returns. awaitClose keeps that registration open until the collector stops.
    val changes = callbackFlow {
      listeners.send(IndentOptionsVirtualFileCustomDataProviderGetValuesClosure(project, file)(this))
      awaitClose()
    }
    // the settings are observed once before the options are sent
    changes.first()
    val values = Channel<ByteArray>(10)
    val job = launch { IndentOptionsVirtualFileCustomDataProviderGetValuesInlinedMapNotNullClosure(changes, file, project).collect { values.send(it) } }
    // This drops the listener left by the earlier first() collection, so the next receive gets the
    // one registered by the collection launched above.
    listeners.receive()
    val listener = withTimeout(5000) { listeners.receive() }
    val first = withTimeout(5000) { values.receive() }
    // The first value's leading int must be 4.
    assertEquals(4, DataInputStream(first.inputStream()).readInt())

    listener.codeStyleSettingsChanged(CodeStyleSettingsChangeEvent(project, LightVirtualFile("b.css", "")))
    // Silence for 300 ms counts as no emission for b.css.
    assertNull(withTimeoutOrNull(300) { values.receive() })
    listener.codeStyleSettingsChanged(CodeStyleSettingsChangeEvent(project, file))
    withTimeout(5000) { values.receive() }
    // Cancelling the collector lets runBlocking return, since it otherwise waits for its launched
    // child.
    job.cancel()
  }
}
