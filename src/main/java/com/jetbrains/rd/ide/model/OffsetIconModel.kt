/*
 * Pairs an integer offset with another icon and carries the pair across the wire. The companion
 * marshaller writes the offset and then the polymorphically serialized icon, and read takes them
 * back in that same order. Equals, hashCode, print and toString all work over those two fields.
 * Because the inner icon is any IconModel, one of these can wrap another.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class OffsetIconModel (
    val offset: Int,
    val icon: IconModel
) : IconModel()
{
    
    /**
     * Serializer registered under the RdId below; read must consume fields in exactly the order
     * write produces them, or every later value in the buffer is misaligned.
     */
    companion object : IMarshaller<OffsetIconModel> {
        override val _type: KClass<OffsetIconModel> = OffsetIconModel::class
        override val id: RdId get() = RdId(4688712462394790474)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OffsetIconModel  {
            val offset = buffer.readInt()
            // The polymorphic read takes the concrete IconModel subtype from the stream, so the
            // icon field need not be a plain IconModel.
            val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel.Companion)
            return OffsetIconModel(offset, icon)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OffsetIconModel)  {
            buffer.writeInt(value.offset)
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as OffsetIconModel
        
        if (offset != other.offset) return false
        if (icon != other.icon) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For offset 2 and an icon hashing to h, the result is 2*31+h = 62+h, and overflow simply
        // wraps.
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + icon.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OffsetIconModel (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("icon = "); icon.print(printer); println()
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
