/*
 * Holds a caret's selection as a range-marker timestamp together with its offset timestamp, as an
 * immutable value in the UpgradableActionTimestampModel hierarchy. The companion marshaller writes
 * selection, then offset, and reads them back in the same order. equals, hashCode and print all
 * work from just those two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CaretTimestampModel (
    val selection: RangeMarkerTimestampModel,
    val offset: OffsetTimestampModel
) : UpgradableActionTimestampModel()
 {
    //companion
    
    companion object : IMarshaller<CaretTimestampModel> {
        override val _type: KClass<CaretTimestampModel> = CaretTimestampModel::class
        override val id: RdId get() = RdId(591029340037817091L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CaretTimestampModel  {
            // Fields are read in the same order write puts them, and swapping the order on either
            // side would break the round trip.
            val selection = RangeMarkerTimestampModel.read(ctx, buffer)
            val offset = OffsetTimestampModel.read(ctx, buffer)
            return CaretTimestampModel(selection, offset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CaretTimestampModel)  {
            RangeMarkerTimestampModel.write(ctx, buffer, value.selection)
            OffsetTimestampModel.write(ctx, buffer, value.offset)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes rather than using an is check means a subclass instance never
        // equals this one, even when its fields match.
        if (other == null || other::class != this::class) return false
        
        other as CaretTimestampModel
        
        if (selection != other.selection) return false
        if (offset != other.offset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Combines the two field hashes with multiplier 31; for example, a selection hash of 2 and
        // an offset hash of 3 give (0*31+2)*31+3 = 65.
        var __r = 0
        __r = __r*31 + selection.hashCode()
        __r = __r*31 + offset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CaretTimestampModel (")
        printer.indent {
            print("selection = "); selection.print(printer); println()
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Reuses print with a single-line printer, so toString shows the same fields as the multi-line
     * form.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
