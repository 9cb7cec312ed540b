/*
 * Describes one tree node as a flat value whose parent link is a nullable Int id rather than an
 * object reference. The marshaller writes the five fields in declaration order, and read must take
 * them back in the same order because nothing on the wire marks where one field ends. equals,
 * hashCode and print cover all five fields, null parentId and icon included.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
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
 * A node of the project tree as the client shows it.
 */
data class RdProjectViewItem (
    val id: Int,
    val name: String,
    val parentId: Int?,
    val icon: IconModel?,
    val isLeaf: Boolean
) : IPrintable {
    companion object : IMarshaller<RdProjectViewItem> {
        override val _type: KClass<RdProjectViewItem> = RdProjectViewItem::class
        override val id: RdId get() = RdId(-8194086459432821460L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectViewItem {
            val id = buffer.readInt()
            val name = buffer.readString()
            // readNullable first reads a presence flag and reads the Int only when the flag is
            // set. That flag must match what writeNullable emits below.
            val parentId = buffer.readNullable { buffer.readInt() }
            // The icon is read through AbstractPolymorphic, so the concrete IconModel subtype
            // comes from data on the wire, not from this field's declared type.
            val icon = buffer.readNullable { AbstractPolymorphic(IconModel).read(ctx, buffer) }
            val isLeaf = buffer.readBool()
            return RdProjectViewItem(id, name, parentId, icon, isLeaf)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectViewItem) {
            buffer.writeInt(value.id)
            buffer.writeString(value.name)
            // Write order mirrors read: id, name, optional parentId, optional icon, isLeaf.
            // Changing one side alone shifts every later field and corrupts the decode.
            buffer.writeNullable(value.parentId) { buffer.writeInt(it) }
            buffer.writeNullable(value.icon) { AbstractPolymorphic(IconModel).write(ctx, buffer, it) }
            buffer.writeBool(value.isLeaf)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdProjectViewItem

        if (id != other.id) return false
        if (name != other.name) return false
        if (parentId != other.parentId) return false
        // icon is compared with its own equals, so the result depends on how the IconModel subtype
        // defines equality.
        if (icon != other.icon) return false
        if (isLeaf != other.isLeaf) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + name.hashCode()
        // Null fields add 0, so an item with no parent still hashes. For example, parentId 3 adds
        // 3 to the running value before the next multiply by 31.
        __r = __r*31 + (parentId?.hashCode() ?: 0)
        __r = __r*31 + (icon?.hashCode() ?: 0)
        __r = __r*31 + isLeaf.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdProjectViewItem (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("parentId = "); parentId.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("isLeaf = "); isLeaf.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
