/*
 * Carries one diagram node with a flag telling whether it was added or removed, and moves the pair
 * across the wire through the companion marshaller. read and write handle the node first and the
 * flag second, so the two orders must change together. The node goes through RdDiagramNode's own
 * marshaller with no type id, so it is always a plain RdDiagramNode. equals, hashCode and print
 * cover the same two fields, and toString renders print on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A node added to or removed from a diagram.
 */
data class RdDiagramDiffNode (
    val node: RdDiagramNode,
    val isAdded: Boolean
) : IPrintable {
    companion object : IMarshaller<RdDiagramDiffNode> {
        override val _type: KClass<RdDiagramDiffNode> = RdDiagramDiffNode::class
        override val id: RdId get() = RdId(-6766377143364207307L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramDiffNode {
            // Reads the node without a type id, mirroring write, which calls RdDiagramNode.write
            // directly rather than writing polymorphically.
            val node = RdDiagramNode.read(ctx, buffer)
            val isAdded = buffer.readBool()
            return RdDiagramDiffNode(node, isAdded)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramDiffNode) {
            RdDiagramNode.write(ctx, buffer, value.node)
            buffer.writeBool(value.isAdded)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so equality never holds against an object of any other
        // type.
        if (other == null || other::class != this::class) return false

        other as RdDiagramDiffNode

        if (node != other.node) return false
        if (isAdded != other.isAdded) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + node.hashCode()
        // For a node hashing to h, the result is 31*h plus the flag's hash.
        __r = __r*31 + isAdded.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiagramDiffNode (")
        printer.indent {
            print("node = "); node.print(printer); println()
            print("isAdded = "); isAdded.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
