/*
 * Holds one other icon model under the name staticNode and gives it a wire format, equality,
 * hashing and pretty printing. Both directions of the marshaller go through the polymorphic
 * serializers, so staticNode may be any IconModel subtype, including another RotatedIconModel,
 * which then nests inside this one on the wire.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RotatedIconModel (
    val staticNode: IconModel
) : IconModel()
{
    //companion
    
    companion object : IMarshaller<RotatedIconModel> {
        override val _type: KClass<RotatedIconModel> = RotatedIconModel::class
        override val id: RdId get() = RdId(2429426616000571386)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RotatedIconModel  {
            // The concrete icon type comes from the stream, so what is rebuilt matches whatever
            // subtype write was given.
            val staticNode = ctx.serializers.readPolymorphic(ctx, buffer, IconModel)
            return RotatedIconModel(staticNode)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RotatedIconModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.staticNode)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so subclass instances never compare equal to this
        // one.
        if (other == null || other::class != this::class) return false
        
        other as RotatedIconModel
        
        if (staticNode != other.staticNode) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from zero, the result is exactly staticNode.hashCode(); an inner icon hashing
        // to 5 gives 5.
        __r = __r*31 + staticNode.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RotatedIconModel (")
        printer.indent {
            print("staticNode = "); staticNode.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Reuses print with a single-line printer, so nested icons appear inline.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
