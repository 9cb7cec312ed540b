/*
 * Describes a position in a document as an offset, a flag for which side it sticks to, and the
 * document's timestamp model, and carries that triple across the wire. The companion writes the
 * offset, then the flag, then the nested document, and read takes them back in that order. Equals
 * and hashCode compare and mix the same three fields, so two instances match only when all three
 * agree.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class OffsetTimestampModel (
    val offset: Int,
    val isStickingToRight: Boolean = false,
    val document: DocumentTimestampModel
) : UpgradableActionTimestampModel()
{
    
    companion object : IMarshaller<OffsetTimestampModel> {
        override val _type: KClass<OffsetTimestampModel> = OffsetTimestampModel::class
        override val id: RdId get() = RdId(-3929257590355083303)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OffsetTimestampModel  {
            val offset = buffer.readInt()
            val isStickingToRight = buffer.readBool()
            // The document is read through its own marshaller rather than polymorphically, so the
            // reader assumes exactly that type at this spot instead of taking a subtype from the
            // stream.
            val document = DocumentTimestampModel.read(ctx, buffer)
            return OffsetTimestampModel(offset, isStickingToRight, document)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OffsetTimestampModel)  {
            buffer.writeInt(value.offset)
            // The flag is written even when it holds its default of false, so the reader always
            // finds a bool between the offset and the document.
            buffer.writeBool(value.isStickingToRight)
            DocumentTimestampModel.write(ctx, buffer, value.document)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as OffsetTimestampModel
        
        if (offset != other.offset) return false
        if (isStickingToRight != other.isStickingToRight) return false
        if (document != other.document) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each step multiplies the running value by 31 and adds the next field's hash; with offset
        // 3 and the flag true (hash 1231 for a JVM Boolean) the value is 3*31+1231 = 1324 before
        // the document's hash is mixed in.
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + isStickingToRight.hashCode()
        __r = __r*31 + document.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OffsetTimestampModel (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("isStickingToRight = "); isStickingToRight.print(printer); println()
            print("document = "); document.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
