/*
 * Describes a draw command that holds one shape, and lets the rd framework send and rebuild it.
 * The companion marshaller writes only the shape, and it does so polymorphically, so any
 * registered LxShape subtype, such as LxEllipseShape with its four doubles, round-trips as its own
 * class. Equality and hashing depend on the shape alone, and toString reuses print with a
 * single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * DrawShape draws a shape defined in shape.
 * 
 * @property shape The shape to be drawn.
 * @constructor Returns a new DrawShapeCommand.
 */
class LxDrawShapeCommand (
    val shape: LxShape
) : LxDrawCommand() {
    //companion
    
    companion object : IMarshaller<LxDrawShapeCommand> {
        override val _type: KClass<LxDrawShapeCommand> = LxDrawShapeCommand::class
        /**
         * The registry uses this constant RdId to pick this marshaller when a polymorphic
         * LxDrawCommand is read.
         */
        @Suppress("UNCHECKED_CAST")override val id: RdId get() = RdId(-6900480271696203027L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxDrawShapeCommand  {
            // The shape's concrete class comes from the type data written alongside it, not from
            // the declared LxShape type.
            val shape = ctx.serializers.readPolymorphic(ctx, buffer, LxShape)
            return LxDrawShapeCommand(shape)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxDrawShapeCommand)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.shape)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes means only another LxDrawShapeCommand can be equal, never some
        // other LxDrawCommand.
        if (other?.javaClass != javaClass) return false
        
        other as LxDrawShapeCommand
        
        if (shape != other.shape) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result equals the shape's hash: a shape hash of 7 gives 0*31+7 = 7.
        __r = __r * 31 + shape.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxDrawShapeCommand (")
        printer.indent {
            print("shape = "); shape.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so an enclosing print can continue
        // on the same line.
        printer.print(")")
    }
    //toString
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
