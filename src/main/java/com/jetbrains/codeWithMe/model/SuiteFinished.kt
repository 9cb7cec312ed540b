/*
 * Describes the end of one test suite, identified by run and node. It moves over the rd protocol
 * as executionId (long), name (string) and nodeId (int). executionId comes first because
 * TestsModel.readUnknownInstance reads that long before it keeps the rest as raw bytes. A peer
 * without this class still learns the run.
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
 * A test suite finished.
 */
class SuiteFinished (
    val name: String,
    val nodeId: Int,
    executionId: Long
) : TestsModel(executionId) {
    companion object : IMarshaller<SuiteFinished> {
        override val _type: KClass<SuiteFinished> = SuiteFinished::class
        override val id: RdId get() = RdId(-2584179504173209033L)

        /**
         * The read order mirrors write exactly; the constructor takes executionId last even though
         * it is read first.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SuiteFinished {
            val executionId = buffer.readLong()
            val name = buffer.readString()
            val nodeId = buffer.readInt()
            return SuiteFinished(name, nodeId, executionId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SuiteFinished) {
            buffer.writeLong(value.executionId)
            buffer.writeString(value.name)
            buffer.writeInt(value.nodeId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means a SuiteFinished never equals another TestsModel subtype
        // that carries the same values.
        if (other == null || other::class != this::class) return false

        other as SuiteFinished

        if (executionId != other.executionId) return false
        if (name != other.name) return false
        if (nodeId != other.nodeId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Example: executionId 1, a name whose hash is h, and nodeId 3 give (31 + h)*31 + 3.
        __r = __r*31 + executionId.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + nodeId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SuiteFinished (")
        printer.indent {
            print("executionId = "); executionId.print(printer); println()
            print("name = "); name.print(printer); println()
            print("nodeId = "); nodeId.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders the same fields as print, but on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
