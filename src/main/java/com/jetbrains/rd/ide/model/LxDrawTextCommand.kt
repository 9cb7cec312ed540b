package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * DrawText draws [text] within the bounding box given by [x], [y], [width] and [height].
 * 
 * @property text The text to draw.
 * @property x The x-coordinate of the bounding box.
 * @property y The y-coordinate of the bounding box.
 * @property width The width of the bounding box.
 * @property height The height of the bounding box.
 * @constructor Returns a new DrawTextCommand.
 */
class LxDrawTextCommand (
    val text: String,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
) : LxDrawCommand() {
    //companion
    
    companion object : IMarshaller<LxDrawTextCommand> {
        override val _type: KClass<LxDrawTextCommand> = LxDrawTextCommand::class
        @Suppress("UNCHECKED_CAST")override val id: RdId get() = RdId(-8552623776940546437L)
        
        /**
         * The wire layout is a string followed by four floats in the order x, y, width, height. It
         * must match write exactly, because nothing tags the individual fields.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxDrawTextCommand  {
            val text = buffer.readString()
            val x = buffer.readFloat()
            val y = buffer.readFloat()
            val width = buffer.readFloat()
            val height = buffer.readFloat()
            return LxDrawTextCommand(text, x, y, width, height)
        }
        
        /**
         * Keep this order in step with read. Swapping, for example, width and height would still
         * decode without error but would give a wrong box.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxDrawTextCommand)  {
            buffer.writeString(value.text)
            buffer.writeFloat(value.x)
            buffer.writeFloat(value.y)
            buffer.writeFloat(value.width)
            buffer.writeFloat(value.height)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as LxDrawTextCommand
        
        if (text != other.text) return false
        // Float comparisons here are on non-null Kotlin Float values, so they follow IEEE rules. A
        // NaN coordinate therefore never equals itself, and two commands holding NaN are unequal
        // even when the same instance is not used.
        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r * 31 + text.hashCode()
        // Float.hashCode hashes the bit pattern. So 0.0f and -0.0f hash differently, even though
        // the != checks above treat them as equal.
        __r = __r * 31 + x.hashCode()
        __r = __r * 31 + y.hashCode()
        __r = __r * 31 + width.hashCode()
        __r = __r * 31 + height.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxDrawTextCommand (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
