/*
 * An immutable pair of a display name and a Long event time. The companion marshaller writes the
 * string and then the Long, and read takes them back in the same order to build the instance.
 * equals and hashCode, written in the class body, compare and hash both fields in declaration
 * order. print writes a multi-line block that lists each field.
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

data class OperationDescriptorModel (
    val displayName: String,
    val eventTime: Long
) : IPrintable {
    //companion
    
    companion object : IMarshaller<OperationDescriptorModel> {
        override val _type: KClass<OperationDescriptorModel> = OperationDescriptorModel::class
        override val id: RdId get() = RdId(-8680227335323424826)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OperationDescriptorModel  {
            val displayName = buffer.readString()
            // eventTime is read as a 64-bit Long right after the string; write must keep that
            // order and width, or the later fields shift.
            val eventTime = buffer.readLong()
            return OperationDescriptorModel(displayName, eventTime)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OperationDescriptorModel)  {
            buffer.writeString(value.displayName)
            buffer.writeLong(value.eventTime)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as OperationDescriptorModel
        
        if (displayName != other.displayName) return false
        if (eventTime != other.eventTime) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + displayName.hashCode()
        // Long.hashCode folds the high and low 32 bits together; for small values such as 7 it is
        // just 7, so the result is h*31+7, where h is the name's hash.
        __r = __r*31 + eventTime.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OperationDescriptorModel (")
        // Each field goes on its own indented line inside the parentheses, except on a single-line
        // printer.
        printer.indent {
            print("displayName = "); displayName.print(printer); println()
            print("eventTime = "); eventTime.print(printer); println()
        }
        printer.print(")")
    }
}
