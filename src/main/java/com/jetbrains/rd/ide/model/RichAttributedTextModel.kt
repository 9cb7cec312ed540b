/*
 * Holds one line of text as an ordered list of RichAttributedStringModel parts. Its companion
 * writes the part count and then each part through RichAttributedStringModel's marshaller, and
 * read rebuilds the list in the same order. RichAttributedTextBlockModel calls this read and write
 * once per line. Equality, hash and printed form depend only on the parts.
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

data class RichAttributedTextModel (
    val parts: List<RichAttributedStringModel>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RichAttributedTextModel> {
        override val _type: KClass<RichAttributedTextModel> = RichAttributedTextModel::class
        /**
         * A constant RdId, built anew on each call to the getter.
         */
        override val id: RdId get() = RdId(-6137970700350755451)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichAttributedTextModel {
            val parts = run {
                val _sizeParts = buffer.readInt()
                // A negative length ends the read with a NullPointerException before any parts are
                // read.
                if (_sizeParts < 0) throw NullPointerException("Length of array is negative: $_sizeParts")
                val _result = ArrayList<RichAttributedStringModel>(_sizeParts)
                // A count of zero skips the loop and yields an empty parts list, while a count of
                // 2 reads two parts one after another from the buffer.
                for (_i in 1.._sizeParts) {
                    val _v = RichAttributedStringModel.read(ctx, buffer)
                    _result.add(_v)
                    }
                _result
                }
            return RichAttributedTextModel(parts)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichAttributedTextModel)  {
            // Writing the size first matches read, which needs the count before it can loop over
            // the parts.
            buffer.writeInt(value.parts.size)
            for (v in value.parts)  {
                RichAttributedStringModel.write(ctx, buffer, v)
            }
            
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Matching runtime classes is required, so a subclass instance with the same parts
        // compares unequal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RichAttributedTextModel
        
        if (parts != other.parts) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With a start of 0 this equals parts.hashCode(), which is consistent with equals
        // comparing only parts.
        __r = __r*31 + parts.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RichAttributedTextModel (")
        printer.indent {
            // The bare print and println calls go to the printer, which is the receiver inside
            // indent.
            print("parts = "); parts.print(printer); println()
        }
        printer.print(")")
    }
}
