/*
 * Wraps one rich attributed text as a tooltip variant and gives it a wire format, value equality,
 * hashing and pretty printing. The companion marshaller reads and writes only that text by
 * delegating to the text model's own read and write, so the stream holds nothing else for this
 * type.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RichTooltipModel (
    val richText: RichAttributedTextModel
) : TooltipModel()
{
    //companion
    
    companion object : IMarshaller<RichTooltipModel> {
        override val _type: KClass<RichTooltipModel> = RichTooltipModel::class
        /**
         * A fixed identifier, rebuilt from the same constant on each access, that the
         * serialization layer associates with this marshaller's type.
         */
        override val id: RdId get() = RdId(-5895974353001785835)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichTooltipModel  {
            val richText = RichAttributedTextModel.read(ctx, buffer)
            return RichTooltipModel(richText)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichTooltipModel)  {
            RichAttributedTextModel.write(ctx, buffer, value.richText)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass is never equal to
        // this one, even with equal text.
        if (other == null || other::class != this::class) return false
        
        other as RichTooltipModel
        
        if (richText != other.richText) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Since the accumulator starts at zero, 0*31 adds nothing and the result is exactly
        // richText.hashCode(); a text hashing to 7 gives 7.
        __r = __r*31 + richText.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RichTooltipModel (")
        printer.indent {
            print("richText = "); richText.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Reuses print with a single-line printer, so the nested text appears inline rather than
     * indented over several lines.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
