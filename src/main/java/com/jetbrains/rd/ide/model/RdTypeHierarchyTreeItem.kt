/*
 * Holds one node of a type hierarchy as a name, an optional parent id and an optional icon, and
 * moves it across the protocol. Write puts the name first, then the parent id and the icon, each
 * behind a nullable marker, and read takes them back in that order. The icon goes through the
 * polymorphic serializers, so its concrete IconModel type is restored. Equality and hashing use
 * all three fields.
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
 * An item of a type hierarchy.
 */
data class RdTypeHierarchyTreeItem (
    val name: String,
    val parentId: Int?,
    val icon: IconModel?
) : IPrintable {
    companion object : IMarshaller<RdTypeHierarchyTreeItem> {
        override val _type: KClass<RdTypeHierarchyTreeItem> = RdTypeHierarchyTreeItem::class
        override val id: RdId get() = RdId(-1144139213717239705L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeHierarchyTreeItem {
            val name = buffer.readString()
            val parentId = buffer.readNullable { buffer.readInt() }
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            return RdTypeHierarchyTreeItem(name, parentId, icon)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeHierarchyTreeItem) {
            buffer.writeString(value.name)
            // A null parentId writes only the marker and no int, and read gives null back.
            buffer.writeNullable(value.parentId) { buffer.writeInt(it) }
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdTypeHierarchyTreeItem

        if (name != other.name) return false
        if (parentId != other.parentId) return false
        // Icon equality is whatever the IconModel subtype's equals defines.
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Worked example: name "a" (hash 97) with parentId null and icon null gives 97, then
        // 97*31+0 = 3007, then 3007*31+0 = 93217.
        __r = __r*31 + name.hashCode()
        __r = __r*31 + (parentId?.hashCode() ?: 0)
        __r = __r*31 + (icon?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdTypeHierarchyTreeItem (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("parentId = "); parentId.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
