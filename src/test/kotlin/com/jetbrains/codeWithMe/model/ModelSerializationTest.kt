/*
 * Checks that model values read back equal after passing through their companion marshallers on an
 * in-memory buffer. Each test builds a value, sends it through roundTrip (which writes it, rewinds
 * the buffer and reads it again) and compares the result. One SerializationCtx instance is shared
 * by every call.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.UnsafeBuffer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ModelSerializationTest {
    private val ctx = SerializationCtx(Serializers())

    private fun <T : Any> roundTrip(marshaller: IMarshaller<T>, value: T): T {
        val buffer: AbstractBuffer = UnsafeBuffer()
        marshaller.write(ctx, buffer, value)
        // Saving the end position before rewinding lets the read be checked for consuming exactly
        // the written bytes. A field that is written but skipped, or read twice, then fails here
        // even when the values compare equal.
        val written = buffer.position
        buffer.position = 0
        val read = marshaller.read(ctx, buffer)
        assertEquals(written, buffer.position, "read must consume exactly what write produced")
        return read
    }

    @Test
    fun terminalScreenWithNestedLinesReadsBackEqual() {
        val bold = BeTerminalEntryStyle(BeTerminalColor(3), BeTerminalColor(0), 1)
        val plain = BeTerminalEntryStyle(null, null, 0)
        val state = BeTerminalScreenState(
            cursorX = 7, cursorY = 1,
            historyLines = listOf(BeTerminalLine(listOf(BeTerminalLineEntry("$ ls", plain)))),
            screenLines = listOf(
                BeTerminalLine(listOf(BeTerminalLineEntry("src", bold), BeTerminalLineEntry("  pom.xml", plain))),
                BeTerminalLine(emptyList())
            )
        )
        assertEquals(state, roundTrip(BeTerminalScreenState, state))
    }

    @Test
    fun missingHistoryStaysDistinctFromEmptyHistory() {
        // A null historyLines and an empty list must stay apart. If both were written as zero
        // entries, the first would read back as an empty list and the assertNull would fail.
        val noHistory = BeTerminalScreenState(0, 0, null, emptyList())
        val emptyHistory = BeTerminalScreenState(0, 0, emptyList(), emptyList())
        assertNull(roundTrip(BeTerminalScreenState, noHistory).historyLines)
        assertEquals(emptyList<BeTerminalLine>(), roundTrip(BeTerminalScreenState, emptyHistory).historyLines)
    }

    @Test
    fun enumFieldReadsBackEqual() {
        // Looping over values() sends every constant through the marshaller, not only one.
        for (reason in ClientTerminationReason.values()) {
            val info = ClientTerminatedInfo("guest-1", reason)
            assertEquals(info, roundTrip(ClientTerminatedInfo, info))
        }
    }
}
