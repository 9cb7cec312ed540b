/*
 * A code-vision entry that adds an optional count and a text to the provider, icon, presentation,
 * tooltip and extra-action fields it passes to CodeVisionEntryBase. Its companion marshaller puts
 * the inherited fields on the wire first and its own two fields last. The read method rebuilds the
 * object by taking the fields in that same order. equals, hashCode and print each cover all seven
 * fields. toString reuses print on a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ZombieCodeVisionEntry (
    val count: Int?,
    val text: String,
    providerId: String,
    icon: IconModel?,
    longPresentation: String,
    tooltip: String,
    extraActions: List<CodeVisionEntryExtraActionModel>
) : CodeVisionEntryBase(providerId, icon, longPresentation, tooltip, extraActions) {
    //companion
    
    companion object : IMarshaller<ZombieCodeVisionEntry> {
        override val _type: KClass<ZombieCodeVisionEntry> = ZombieCodeVisionEntry::class
        override val id: RdId get() = RdId(-2422610858419061788)
        
        /**
         * The read order is the write order: the five base-class fields, then count, then text.
         * The constructor takes count and text first, so the locals are reordered only in the
         * return call.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ZombieCodeVisionEntry  {
            val providerId = buffer.readString()
            // The icon is polymorphic, so the serializers registered in ctx choose the concrete
            // IconModel reader. readNullable yields null when the stream marks the value as
            // absent.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val longPresentation = buffer.readString()
            val tooltip = buffer.readString()
            val extraActions = buffer.readList { CodeVisionEntryExtraActionModel.read(ctx, buffer) }
            val count = buffer.readNullable { buffer.readInt() }
            val text = buffer.readString()
            return ZombieCodeVisionEntry(count, text, providerId, icon, longPresentation, tooltip, extraActions)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ZombieCodeVisionEntry)  {
            buffer.writeString(value.providerId)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeString(value.longPresentation)
            buffer.writeString(value.tooltip)
            buffer.writeList(value.extraActions) { v -> CodeVisionEntryExtraActionModel.write(ctx, buffer, v) }
            // A null count is written as an absence marker, and it reads back as null instead of
            // as a number.
            buffer.writeNullable(value.count) { buffer.writeInt(it) }
            buffer.writeString(value.text)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The check asks for the exact same runtime class, so an instance of a subclass never
        // equals an instance of this class, even when every field matches.
        if (other == null || other::class != this::class) return false
        
        other as ZombieCodeVisionEntry
        
        if (count != other.count) return false
        if (text != other.text) return false
        if (providerId != other.providerId) return false
        if (icon != other.icon) return false
        if (longPresentation != other.longPresentation) return false
        if (tooltip != other.tooltip) return false
        if (extraActions != other.extraActions) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each step multiplies the running total by 31 before adding the next field's hash, and
        // null fields add 0. For count = 2, the first step gives 2 and the second gives 62 plus
        // the hash of text. Because the fields are the same ones equals compares, equal entries
        // hash alike.
        var __r = 0
        __r = __r*31 + if (count != null) count.hashCode() else 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + providerId.hashCode()
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        __r = __r*31 + longPresentation.hashCode()
        __r = __r*31 + tooltip.hashCode()
        __r = __r*31 + extraActions.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ZombieCodeVisionEntry (")
        printer.indent {
            print("count = "); count.print(printer); println()
            print("text = "); text.print(printer); println()
            print("providerId = "); providerId.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("longPresentation = "); longPresentation.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("extraActions = "); extraActions.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // The single-line printer gives the same field layout as print, but on one line, so
        // toString stays suited to logs.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
