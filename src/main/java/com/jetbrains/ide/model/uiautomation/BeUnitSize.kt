/*
 * Describes a size as a sizing type paired with an integer multiplier, and lets the rd framework
 * send it over the wire and print it. The companion marshaller writes the enum as its ordinal
 * followed by the multiplier, and read takes them back in the same order. Both sides must
 * therefore agree on the order of BeSizingType's constants.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BeUnitSize (
    val unit: BeSizingType,
    val multiplier: Int = 1
) : IPrintable {
    //companion
    
    companion object : IMarshaller<BeUnitSize> {
        override val _type: KClass<BeUnitSize> = BeUnitSize::class
        override val id: RdId get() = RdId(17406533823392123)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeUnitSize  {
            // Fields are read in the order write emits them, unit first and then multiplier, so
            // neither method can be reordered alone.
            val unit = buffer.readEnum<BeSizingType>()
            val multiplier = buffer.readInt()
            return BeUnitSize(unit, multiplier)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeUnitSize)  {
            buffer.writeInt(value.unit.ordinal)
            buffer.writeInt(value.multiplier)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BeUnitSize (")
        printer.indent {
            print("unit = "); unit.print(printer); println()
            print("multiplier = "); multiplier.print(printer); println()
        }
        printer.print(")")
    }
}
