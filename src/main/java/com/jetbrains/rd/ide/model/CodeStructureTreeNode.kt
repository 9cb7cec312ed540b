/*
 * Describes one node of the code structure tree as an immutable value made of a numeric id, an
 * optional parent id, a display name and an optional icon. The companion marshaller writes the
 * four fields in declaration order and reads them back in that same order, so read and write must
 * change together. Equality and hashing cover all four fields, and print and toString list each
 * one by name.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A node of the code structure.
 */
data class CodeStructureTreeNode (
    val id: Int,
    val parentId: Int?,
    val name: String,
    val icon: IconModel?
) : IPrintable {
    companion object : IMarshaller<CodeStructureTreeNode> {
        override val _type: KClass<CodeStructureTreeNode> = CodeStructureTreeNode::class
        override val id: RdId get() = RdId(-4124885545295667271L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStructureTreeNode {
            val id = buffer.readInt()
            // A null parent id goes through the nullable wrapper with no int after it, so nodes
            // with and without a parent share one layout.
            val parentId = buffer.readNullable { buffer.readInt() }
            val name = buffer.readString()
            // The icon goes through the context's polymorphic serializers, so any registered
            // IconModel subtype can be read here, not only one fixed class.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            return CodeStructureTreeNode(id, parentId, name, icon)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStructureTreeNode) {
            buffer.writeInt(value.id)
            buffer.writeNullable(value.parentId) { buffer.writeInt(it) }
            buffer.writeString(value.name)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as CodeStructureTreeNode

        if (id != other.id) return false
        if (parentId != other.parentId) return false
        if (name != other.name) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // A null parentId adds 0. For example, id 5 with no parent gives 5*31+0 = 155 before the
        // name and icon are folded in.
        __r = __r*31 + (parentId?.hashCode() ?: 0)
        __r = __r*31 + name.hashCode()
        __r = __r*31 + (icon?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CodeStructureTreeNode (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("parentId = "); parentId.print(printer); println()
            print("name = "); name.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
