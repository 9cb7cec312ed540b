/*
 * Carries one shape to be filled as a draw command and sends it over the rd protocol. The
 * companion marshaller reads and writes only the shape field, through the polymorphic serializers
 * so that the concrete shape subtype survives the trip. equals, hashCode and toString all derive
 * from that same single field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**#[Id(-8865972269478292308L)]*/
class LxFillShapeCommand (
    val shape: LxShape
): LxDrawCommand()
{
    companion object : IMarshaller<LxFillShapeCommand> {
        override val _type: KClass<LxFillShapeCommand> = LxFillShapeCommand::class
        override val id: RdId get() = RdId(-8865972269478292308L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxFillShapeCommand  {
            // This polymorphic read only works if the writer used writePolymorphic with the same
            // base type, so read and write must stay paired.
            val shape = ctx.serializers.readPolymorphic(ctx, buffer, LxShape)
            return LxFillShapeCommand(shape)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxFillShapeCommand)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.shape)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes rather than using is means an instance of any subclass never
        // equals this one, even if it has the same shape.
        if (other == null || other::class != this::class) return false
        
        other as LxFillShapeCommand
        
        if (shape != other.shape) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is just shape.hashCode(), since 0*31 is 0.
        __r = __r*31 + shape.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxFillShapeCommand (")
        printer.indent {
            print("shape = "); shape.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
