/*
 * Carries a root name together with an execution id that is passed up to TestsModel, and moves
 * both across an rd buffer through the companion marshaller. On the wire executionId comes first
 * as a long and rootName follows as a string, and read and write must keep that order in step.
 * Equality, hashing and the pretty-printed form all cover both fields, and toString reuses print
 * through a single-line printer.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class Started (
    val rootName: String,
    executionId: Long
) : TestsModel(executionId) {
    companion object : IMarshaller<Started> {
        override val _type: KClass<Started> = Started::class
        override val id: RdId = RdId(599816547566L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Started {
            // The read order matches write: the long comes before the string, even though the
            // constructor takes rootName first.
            val executionId = buffer.readLong()
            val rootName = buffer.readString()

            return Started(rootName, executionId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Started) {
            // executionId is not declared as a property in this class; the value comes from the
            // TestsModel base that received it in the constructor.
            buffer.writeLong(value.executionId)
            buffer.writeString(value.rootName)

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Started

        if (rootName != other.rootName) return false
        if (executionId != other.executionId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + rootName.hashCode()
        __r = __r*31 + executionId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("Started (")
        printer.indent {
            print("rootName = "); rootName.print(printer); println()
            print("executionId = "); executionId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Builds a fresh single-line PrettyPrinter, lets print fill it, and returns its text, so
     * toString and print always show the same fields.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
