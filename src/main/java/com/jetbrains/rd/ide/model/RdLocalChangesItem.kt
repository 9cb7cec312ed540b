/*
 * Defines an immutable record for one local changes item: child indices, styled text chunks, an
 * optional icon, a helper-node flag and an optional background color. The companion object is its
 * marshaller. write emits the five fields in declaration order and read consumes them in the same
 * order, so the two must change together. Equality and hashCode cover all five fields, and print
 * writes each field on its own indented line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class RdLocalChangesItem (
    val children: List<Int>,
    val text: List<RdTextChunk>,
    val icon: IconModel?,
    val isHelperNode: Boolean,
    val backgroundColor: Int?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdLocalChangesItem> {
        override val _type: KClass<RdLocalChangesItem> = RdLocalChangesItem::class
        /**
         * A fixed id that identifies this marshaller when it is registered with a serializers
         * instance.
         */
        override val id: RdId get() = RdId(-6458960116940379184L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdLocalChangesItem  {
            // The order here (children, text, icon, flag, color) mirrors write below; reordering
            // one side alone would misread every field after the change.
            val children = buffer.readList { buffer.readInt() }
            val text = buffer.readList { RdTextChunk.read(ctx, buffer) }
            // The icon goes through ctx.serializers polymorphically, so a concrete IconModel
            // subtype written by the peer is read back as that subtype.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val isHelperNode = buffer.readBool()
            // Null is carried by writeNullable/readNullable separately from the value, so a color
            // of 0 and a missing color stay distinct.
            val backgroundColor = buffer.readNullable { buffer.readInt() }
            return RdLocalChangesItem(children, text, icon, isHelperNode, backgroundColor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdLocalChangesItem)  {
            buffer.writeList(value.children) { v -> buffer.writeInt(v) }
            buffer.writeList(value.text) { v -> RdTextChunk.write(ctx, buffer, v) }
            buffer.writeNullable(value.icon) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeBool(value.isHelperNode)
            buffer.writeNullable(value.backgroundColor) { v -> buffer.writeInt(v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares runtime classes rather than using an is check, so only another
        // RdLocalChangesItem can be equal.
        if (other == null || other.javaClass != javaClass) return false
        
        other as RdLocalChangesItem
        
        if (children != other.children) return false
        if (text != other.text) return false
        if (icon != other.icon) return false
        if (isHelperNode != other.isHelperNode) return false
        if (backgroundColor != other.backgroundColor) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds each field hash with multiplier 31, and a null field contributes 0; for example,
        // with empty lists, a null icon, false and a null color the result goes 1, 32, 992, 31989
        // (adding 1237 for false), then 991659.
        var __r = 0
        __r = __r*31 + children.hashCode()
        __r = __r*31 + text.hashCode()
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        __r = __r*31 + isHelperNode.hashCode()
        __r = __r*31 + if (backgroundColor != null) backgroundColor.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // A null icon or color is printed through the same print extension as the other fields.
        printer.println("RdLocalChangesItem (")
        printer.indent {
            print("children = "); children.print(printer); println()
            print("text = "); text.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("isHelperNode = "); isHelperNode.print(printer); println()
            print("backgroundColor = "); backgroundColor.print(printer); println()
        }
        printer.print(")")
    }
}
