/*
 * Holds a background type and a border type as one immutable value that can be sent through an rd
 * buffer. The companion marshaller writes and reads the two enums in a fixed order, background
 * first, then border, so both ends must use that order. Equality, hashing and printing all use
 * both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class DiffPaintMode (
    val backgroundType : BackgroundType,
    val borderType : BorderType
) : IPrintable {
    
    companion object : IMarshaller<DiffPaintMode> {
        /**
         * The id is built again on each access from the same constant.
         */
        override val id: RdId get() = RdId(3739874882517874505L)
        
        override val _type: KClass<DiffPaintMode> = DiffPaintMode::class
        
        /**
         * Reads must follow the order write uses, or each enum would be decoded from the other's
         * bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DiffPaintMode {
            val backgroundType = buffer.readEnum<BackgroundType>()
            val borderType = buffer.readEnum<BorderType>()
            return DiffPaintMode(backgroundType, borderType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DiffPaintMode)  {
            buffer.writeEnum(value.backgroundType)
            buffer.writeEnum(value.borderType)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as DiffPaintMode
        
        if (backgroundType != other.backgroundType) return false
        if (borderType != other.borderType) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // For field hashes a and b, the result is 0*31 + a = a, then a*31 + b.
        var __r = 0
        __r = __r*31 + backgroundType.hashCode()
        __r = __r*31 + borderType.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("DiffPaintMode (")
        // Each field prints on its own indented line, and the closing parenthesis goes back to the
        // outer indent.
        printer.indent {
            print("backgroundType = "); backgroundType.print(printer); println()
            print("borderType = "); borderType.print(printer); println()
        }
        printer.print(")")
    }
}
