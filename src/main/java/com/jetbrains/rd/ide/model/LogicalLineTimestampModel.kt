/*
 * Pairs a line number with a range-marker timestamp as an immutable value; it is one subtype of
 * UpgradableActionTimestampModel. The companion marshaller writes lineNumber as an Int and then
 * delegates the nested model to RangeMarkerTimestampModel's own marshaller. No id is written,
 * unlike bindable models. Equality, hashing and printing all use both fields, so two instances
 * with the same line and an equal nested model are interchangeable.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**A location tracked by timestamps */
class LogicalLineTimestampModel (
    val lineNumber: Int,
    val rangeMarkerTimestampModel: RangeMarkerTimestampModel
) : UpgradableActionTimestampModel()
                {
//companion
    
    companion object : IMarshaller<LogicalLineTimestampModel> {
        override val _type: KClass<LogicalLineTimestampModel> = LogicalLineTimestampModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(7700797258846041053L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LogicalLineTimestampModel {
            
            // The read order must mirror write: the Int line number first, then the nested model.
            val lineNumber = buffer.readInt()
            val rangeMarkerTimestampModel = RangeMarkerTimestampModel.read(ctx, buffer)
            return LogicalLineTimestampModel(lineNumber, rangeMarkerTimestampModel)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LogicalLineTimestampModel) {
            
            buffer.writeInt(value.lineNumber)
            RangeMarkerTimestampModel.write(ctx, buffer, value.rangeMarkerTimestampModel)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The check requires the exact same runtime class, so any other
        // UpgradableActionTimestampModel subtype is never equal to this one, even if its fields
        // look alike.
        if (other == null || other::class != this::class) return false
        
        other as LogicalLineTimestampModel
        
        if (lineNumber != other.lineNumber) return false
        if (rangeMarkerTimestampModel != other.rangeMarkerTimestampModel) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The usual 31-multiplier fold over both fields. For example, with lineNumber 3 and a
        // nested hash h, the result is (0*31+3)*31+h = 93+h, wrapping on Int overflow.
        var __r = 0
        __r = __r * 31 + lineNumber.hashCode()
        __r = __r * 31 + rangeMarkerTimestampModel.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LogicalLineTimestampModel (")
        printer.indent {
            print("lineNumber = "); lineNumber.print(printer); println()
            print("rangeMarkerTimestampModel = "); rangeMarkerTimestampModel.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * A single-line printer makes the nested model's multi-line print output come out on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
