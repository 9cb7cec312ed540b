/*
 * Reports a node added to the tests tree, with whether it is a suite, its node id, parent node id,
 * name and optional location, under the run's executionId. write puts executionId first, then
 * isSuite as a boolean, locationUrl as a nullable string, parentNodeId, name and nodeId. read
 * mirrors that order before calling the constructor. Because executionId leads,
 * TestsModel.readUnknownInstance can still decode it when a peer has no class for this id.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A node was added to the tests tree.
 */
class SuiteTreeNodeAdded (
    val isSuite: Boolean,
    val locationUrl: String?,
    val parentNodeId: Int,
    val name: String,
    val nodeId: Int,
    executionId: Long
) : TestsModel(executionId) {
    companion object : IMarshaller<SuiteTreeNodeAdded> {
        override val _type: KClass<SuiteTreeNodeAdded> = SuiteTreeNodeAdded::class
        override val id: RdId get() = RdId(8282518483492305787L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SuiteTreeNodeAdded {
            val executionId = buffer.readLong()
            // isSuite is the one field this event has beyond SuiteTreeStarted's fields, and it
            // comes straight after executionId. Every later field therefore sits one boolean
            // further into the buffer than in that event.
            val isSuite = buffer.readBool()
            val locationUrl = buffer.readNullable { buffer.readString() }
            val parentNodeId = buffer.readInt()
            val name = buffer.readString()
            val nodeId = buffer.readInt()
            // Arguments go to the constructor in declaration order, with executionId last.
            return SuiteTreeNodeAdded(isSuite, locationUrl, parentNodeId, name, nodeId, executionId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SuiteTreeNodeAdded) {
            buffer.writeLong(value.executionId)
            buffer.writeBool(value.isSuite)
            buffer.writeNullable(value.locationUrl) { buffer.writeString(it) }
            buffer.writeInt(value.parentNodeId)
            buffer.writeString(value.name)
            buffer.writeInt(value.nodeId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class check: a SuiteTreeStarted with equal field values is still not equal to this
        // event.
        if (other == null || other::class != this::class) return false

        other as SuiteTreeNodeAdded

        if (executionId != other.executionId) return false
        if (isSuite != other.isSuite) return false
        if (locationUrl != other.locationUrl) return false
        if (parentNodeId != other.parentNodeId) return false
        if (name != other.name) return false
        if (nodeId != other.nodeId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + executionId.hashCode()
        // Boolean.hashCode gives 1231 for true and 1237 for false, so isSuite changes the hash
        // even when every other field matches.
        __r = __r*31 + isSuite.hashCode()
        __r = __r*31 + (locationUrl?.hashCode() ?: 0)
        __r = __r*31 + parentNodeId.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + nodeId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SuiteTreeNodeAdded (")
        printer.indent {
            print("executionId = "); executionId.print(printer); println()
            print("isSuite = "); isSuite.print(printer); println()
            print("locationUrl = "); locationUrl.print(printer); println()
            print("parentNodeId = "); parentNodeId.print(printer); println()
            print("name = "); name.print(printer); println()
            print("nodeId = "); nodeId.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Prints the same six fields as print, on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
