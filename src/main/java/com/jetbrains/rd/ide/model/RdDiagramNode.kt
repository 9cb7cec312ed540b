/*
 * Represents a diagram node by a string id and a name, serialized as those two strings in that
 * order. Equality, hashing and printing all use both strings. Equality requires the exact same
 * class, so a subclass with equal strings would not match.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A node of a diagram.
 */
class RdDiagramNode (
    val id: String,
    val name: String
) : RdDiagramNodeBase() {
    companion object : IMarshaller<RdDiagramNode> {
        override val _type: KClass<RdDiagramNode> = RdDiagramNode::class
        /**
         * This RdId is the companion's type id and is separate from the node's string id property;
         * inside the class body, plain id means the string.
         */
        override val id: RdId get() = RdId(-3834405973692629360L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramNode {
            val id = buffer.readString()
            val name = buffer.readString()
            return RdDiagramNode(id, name)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramNode) {
            // Inside the companion, plain id is the type id, so the node's string has to be
            // reached as value.id.
            buffer.writeString(value.id)
            buffer.writeString(value.name)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdDiagramNode

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // For id "a" and name "b": 0*31 + 97 = 97, then 97*31 + 98 = 3105.
        __r = __r*31 + name.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiagramNode (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
