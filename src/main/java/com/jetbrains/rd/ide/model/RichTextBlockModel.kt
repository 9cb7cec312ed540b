/*
 * Describes a block of rich text lines with an alignment and an interline spacing value. The
 * companion marshaller writes the lines list, then the alignment enum, then the spacing int, and
 * read consumes them in that same order. Each line is handled by RichTextModel's own marshaller.
 * equals, hashCode and print are written out by hand over the same three fields the data class
 * declares.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RichTextBlockModel (
    val lines: List<RichTextModel>,
    val alignment: ContentAlignmentKind,
    val interlineSpacing: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RichTextBlockModel> {
        override val _type: KClass<RichTextBlockModel> = RichTextBlockModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: com.jetbrains.rd.framework.RdId get() = RdId(7923107517745784088)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichTextBlockModel  {
            // Field order here must mirror write exactly, or the later fields are read from the
            // wrong bytes.
            val lines = buffer.readList { RichTextModel.read(ctx, buffer) }
            val alignment = buffer.readEnum<ContentAlignmentKind>()
            val interlineSpacing = buffer.readInt()
            return RichTextBlockModel(lines, alignment, interlineSpacing)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichTextBlockModel)  {
            // Each element is written with RichTextModel's marshaller rather than polymorphically,
            // so list elements carry no subtype id.
            buffer.writeList(value.lines) { v -> RichTextModel.write(ctx, buffer, v)  }
            buffer.writeEnum(value.alignment)
            buffer.writeInt(value.interlineSpacing)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same class; an instance of any other class is unequal even with
        // matching fields.
        if (other == null || other::class != this::class) return false
        
        other as RichTextBlockModel
        
        // List equality compares element by element in order, so the same lines in a different
        // order make the blocks unequal.
        if (lines != other.lines) return false
        if (alignment != other.alignment) return false
        if (interlineSpacing != other.interlineSpacing) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Example: with an empty lines list, the list hash is 1, so __r becomes 1, then 31 + the
        // alignment hash, then that times 31 plus the spacing value.
        var __r = 0
        __r = __r*31 + lines.hashCode()
        __r = __r*31 + alignment.hashCode()
        __r = __r*31 + interlineSpacing.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RichTextBlockModel (")
        printer.indent {
            print("lines = "); lines.print(printer); println()
            print("alignment = "); alignment.print(printer); println()
            print("interlineSpacing = "); interlineSpacing.print(printer); println()
        }
        printer.print(")")
    }
}
