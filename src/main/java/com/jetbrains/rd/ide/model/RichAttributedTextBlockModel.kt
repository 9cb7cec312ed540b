/*
 * Holds a block of text as an ordered list of lines, each a RichAttributedTextModel. The companion
 * marshaller writes the line count and then hands each line to RichAttributedTextModel's own
 * marshaller; read mirrors that order to rebuild the list. Equality, hashing and pretty printing
 * all rest on the lines list alone.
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

data class RichAttributedTextBlockModel (
    val lines: List<RichAttributedTextModel>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RichAttributedTextBlockModel> {
        override val _type: KClass<RichAttributedTextBlockModel> = RichAttributedTextBlockModel::class
        /**
         * The getter builds the same constant RdId on every access.
         */
        override val id: RdId get() = RdId(-6929688644563124800)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichAttributedTextBlockModel {
            val lines = run {
                val _sizeLines = buffer.readInt()
                // A negative count is rejected before any list is allocated, and it surfaces as a
                // NullPointerException rather than an argument error.
                if (_sizeLines < 0) throw NullPointerException("Length of array is negative: $_sizeLines")
                val _result = ArrayList<RichAttributedTextModel>(_sizeLines)
                // When the count is 0 the range 1..0 is empty, so no line is read and an empty
                // list is returned; a count of 3 reads exactly three lines in stream order.
                for (_i in 1.._sizeLines) {
                    val _v = RichAttributedTextModel.read(ctx, buffer)
                    _result.add(_v)
                    }
                _result
                }
            return RichAttributedTextBlockModel(lines)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichAttributedTextBlockModel)  {
            // The count must come before the elements, because read takes the first int as the
            // number of lines to follow.
            buffer.writeInt(value.lines.size)
            for (v in value.lines)  {
                RichAttributedTextModel.write(ctx, buffer, v)
            }
            
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass is never equal to this class, even
        // with equal lines.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RichAttributedTextBlockModel
        
        if (lines != other.lines) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Because the hash starts at 0, the result is 0*31 plus the list hash, so it is just
        // lines.hashCode().
        __r = __r*31 + lines.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RichAttributedTextBlockModel (")
        printer.indent {
            // Inside indent the receiver is the printer, so the bare print and println calls write
            // to the same printer at one extra level.
            print("lines = "); lines.print(printer); println()
        }
        printer.print(")")
    }
}
