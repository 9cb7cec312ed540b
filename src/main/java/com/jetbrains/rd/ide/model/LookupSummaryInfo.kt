/*
 * Immutable value that pairs a list of SummaryInfoItem entries with an isSignature flag, and has
 * its own wire format under a fixed RdId. The companion writes the list first and then the flag,
 * and reads them back in the same order. Each list element is handled by SummaryInfoItem's own
 * reader and writer. Equality and hashCode compare both fields, and print renders them indented.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class LookupSummaryInfo (
    val items: List<SummaryInfoItem>,
    val isSignature: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<LookupSummaryInfo> {
        override val _type: KClass<LookupSummaryInfo> = LookupSummaryInfo::class
        override val id: RdId get() = RdId(1621136695191434183L)
        
        //factory
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LookupSummaryInfo  {
            // Reads fields in exactly the order write emits them; swapping the two steps on one
            // side would misread the buffer.
            val items = buffer.readList { SummaryInfoItem.read(ctx, buffer) }
            val isSignature = buffer.readBool()
            return LookupSummaryInfo(items, isSignature)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LookupSummaryInfo)  {
            buffer.writeList(value.items) { v -> SummaryInfoItem.write(ctx, buffer, v) }
            buffer.writeBool(value.isSignature)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Rejects null and any object whose runtime class differs, before the cast below.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as LookupSummaryInfo
        
        if (items != other.items) return false
        if (isSignature != other.isSignature) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Mixes the fields with factor 31: an items hash of 5 and isSignature true (hash 1231)
        // give (0*31+5)*31+1231 = 1386.
        var __r = 0
        __r = __r*31 + items.hashCode()
        __r = __r*31 + isSignature.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LookupSummaryInfo (")
        printer.indent {
            print("items = "); items.print(printer); println()
            print("isSignature = "); isSignature.print(printer); println()
        }
        printer.print(")")
    }
    
}
