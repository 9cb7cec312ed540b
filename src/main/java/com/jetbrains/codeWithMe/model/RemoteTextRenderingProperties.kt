/*
 * Carries the anti-aliasing mode and fractional-metrics flag for UI text and for editor text, plus
 * a list of FontMetrics, and converts them to and from an rd buffer. The companion object is the
 * marshaller. Its write emits the five fields in declaration order, and its read consumes them in
 * that same order, so the two must change together. Equality and hashing cover all five fields,
 * and print renders them as an indented block.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.AntiAliasingMode
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RemoteTextRenderingProperties (
    val uiAntiAliasingMode: AntiAliasingMode,
    val uiFractionalMetrics: Boolean,
    val editorAntiAliasingMode: AntiAliasingMode,
    val editorFractionalMetrics: Boolean,
    val fontMetrics: List<FontMetrics>
) : IPrintable {
    companion object : IMarshaller<RemoteTextRenderingProperties> {
        override val _type: KClass<RemoteTextRenderingProperties> = RemoteTextRenderingProperties::class
        
        override val id: RdId get() = RdId(4662739399716683769L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteTextRenderingProperties  {
            // Fields are read in exactly the order write emits them: enum, bool, enum, bool, list.
            // Changing the order on one side only would misread every field after the change.
            val uiAntiAliasingMode = buffer.readEnum<AntiAliasingMode>()
            val uiFractionalMetrics = buffer.readBool()
            val editorAntiAliasingMode = buffer.readEnum<AntiAliasingMode>()
            val editorFractionalMetrics = buffer.readBool()
            // readList handles the element count, and each element is decoded by FontMetrics.read
            // with the same ctx and buffer.
            val fontMetrics = buffer.readList { FontMetrics.read(ctx, buffer) }
            return RemoteTextRenderingProperties(uiAntiAliasingMode, uiFractionalMetrics, editorAntiAliasingMode, editorFractionalMetrics, fontMetrics)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteTextRenderingProperties)  {
            buffer.writeEnum(value.uiAntiAliasingMode)
            buffer.writeBool(value.uiFractionalMetrics)
            buffer.writeEnum(value.editorAntiAliasingMode)
            buffer.writeBool(value.editorFractionalMetrics)
            // Mirrors the list read: each element is encoded by FontMetrics.write.
            buffer.writeList(value.fontMetrics) { v -> FontMetrics.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // instance of this class.
        if (other == null || other::class != this::class) return false
        
        other as RemoteTextRenderingProperties
        
        if (uiAntiAliasingMode != other.uiAntiAliasingMode) return false
        if (uiFractionalMetrics != other.uiFractionalMetrics) return false
        if (editorAntiAliasingMode != other.editorAntiAliasingMode) return false
        if (editorFractionalMetrics != other.editorFractionalMetrics) return false
        // List equality is element by element and depends on order, so the same metrics in another
        // order make the objects unequal.
        if (fontMetrics != other.fontMetrics) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Folds the field hashes in field order as r = r*31 + fieldHash, starting from 0, and lets
        // Int overflow wrap. For example, hashes 1 and 2 for the first two fields give 0*31+1 = 1,
        // then 1*31+2 = 33.
        __r = __r*31 + uiAntiAliasingMode.hashCode()
        __r = __r*31 + uiFractionalMetrics.hashCode()
        __r = __r*31 + editorAntiAliasingMode.hashCode()
        __r = __r*31 + editorFractionalMetrics.hashCode()
        __r = __r*31 + fontMetrics.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RemoteTextRenderingProperties (")
        printer.indent {
            print("uiAntiAliasingMode = "); uiAntiAliasingMode.print(printer); println()
            print("uiFractionalMetrics = "); uiFractionalMetrics.print(printer); println()
            print("editorAntiAliasingMode = "); editorAntiAliasingMode.print(printer); println()
            print("editorFractionalMetrics = "); editorFractionalMetrics.print(printer); println()
            print("fontMetrics = "); fontMetrics.print(printer); println()
        }
        printer.print(")")
    }
}
