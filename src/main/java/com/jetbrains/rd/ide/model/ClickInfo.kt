/*
 * Records one click as an entry string, a text range, a lens point and an optional action id, and
 * marshals them as a fixed-order record. Write emits the string, hands range and point to their
 * own marshallers, and writes actionId through writeNullable. Read takes the same four pieces in
 * the same order, so the two methods must change together. Equality, hashing and printing cover
 * all four fields.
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

data class ClickInfo (
    val entryId: String,
    val range: RdTextRange,
    val point: LensPoint,
    val actionId: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ClickInfo> {
        override val _type: KClass<ClickInfo> = ClickInfo::class
        override val id: RdId get() = RdId(562564006158211)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ClickInfo = ClickInfo(
            buffer.readString(),
            RdTextRange.read(ctx, buffer),
            LensPoint.read(ctx, buffer),
            buffer.readNullable { buffer.readString() }
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ClickInfo)  {
            buffer.writeString(value.entryId)
            RdTextRange.write(ctx, buffer, value.range)
            LensPoint.write(ctx, buffer, value.point)
            buffer.writeNullable(value.actionId) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ClickInfo
        
        if (entryId != other.entryId) return false
        if (range != other.range) return false
        if (point != other.point) return false
        if (actionId != other.actionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + entryId.hashCode()
        __r = __r*31 + range.hashCode()
        __r = __r*31 + point.hashCode()
        // A null actionId adds 0 to the sum; for example, with field hashes 1, 2 and 3 and a null
        // actionId, the value goes 1, then 33, then 1026, then 1026*31+0 = 31806.
        __r = __r*31 + if (actionId != null) actionId.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ClickInfo (")
        printer.indent {
            print("entryId = "); entryId.print(printer); println()
            print("range = "); range.print(printer); println()
            print("point = "); point.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }
}
