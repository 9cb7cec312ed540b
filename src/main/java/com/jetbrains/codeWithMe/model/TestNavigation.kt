/*
 * Carries a string location, a node id and a run id over the rd protocol as a standalone value,
 * not a TestsModel subtype. locationUrl is required here. The marshaller writes locationUrl,
 * nodeId and executionId in declaration order, and read mirrors it.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A request to navigate to the source of a test node.
 */
data class TestNavigation (
    val locationUrl: String,
    val nodeId: Int,
    val executionId: Long
) : IPrintable {
    companion object : IMarshaller<TestNavigation> {
        override val _type: KClass<TestNavigation> = TestNavigation::class
        override val id: RdId get() = RdId(5745853461162281785L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TestNavigation {
            // Read with plain readString, so the wire has no null case for this field, unlike the
            // locationUrl of the test events.
            val locationUrl = buffer.readString()
            val nodeId = buffer.readInt()
            val executionId = buffer.readLong()
            return TestNavigation(locationUrl, nodeId, executionId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TestNavigation) {
            buffer.writeString(value.locationUrl)
            buffer.writeInt(value.nodeId)
            buffer.writeLong(value.executionId)
        }
    }

    /**
     * The data class's own equality is replaced by this explicit one over the same three fields,
     * with an exact class check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as TestNavigation

        if (locationUrl != other.locationUrl) return false
        if (nodeId != other.nodeId) return false
        if (executionId != other.executionId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Example: a location hash h, nodeId 4 and executionId 9 give (h*31 + 4)*31 + 9.
        __r = __r*31 + locationUrl.hashCode()
        __r = __r*31 + nodeId.hashCode()
        __r = __r*31 + executionId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("TestNavigation (")
        printer.indent {
            print("locationUrl = "); locationUrl.print(printer); println()
            print("nodeId = "); nodeId.print(printer); println()
            print("executionId = "); executionId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
