/*
 * Describes an icon by height, width and a wrapped icon body. The companion marshaller writes
 * height and width as Ints, then the wrapper through the context's interning under the "Protocol"
 * key, and read takes them back in that order. Equality and hashCode cover all three fields, and
 * toString renders the pretty-print form on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class HiDpiScaledIconModel (
    val height: Int,
    val width: Int,
    val wrapper: IconBodyInternWrapper
) : IconModel()
 {
    
    
    companion object : IMarshaller<HiDpiScaledIconModel> {
        override val _type: KClass<HiDpiScaledIconModel> = HiDpiScaledIconModel::class
        override val id get() = RdId(-8997745813255750803)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HiDpiScaledIconModel  {
            val height = buffer.readInt()
            val width = buffer.readInt()
            // Interning under the "Protocol" key leaves it to the context whether the body is read
            // in full through IconBodyInternWrapper. The key must match the one write uses.
            val wrapper = ctx.readInterned(buffer, "Protocol") { _, _ -> IconBodyInternWrapper.read(ctx, buffer) }
            return HiDpiScaledIconModel(height, width, wrapper)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HiDpiScaledIconModel)  {
            buffer.writeInt(value.height)
            buffer.writeInt(value.width)
            ctx.writeInterned(buffer, value.wrapper, "Protocol") { _, _, internedValue -> IconBodyInternWrapper.write(ctx, buffer, internedValue) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes means an instance of a subclass never equals an instance of this
        // class.
        if (other == null || other::class != this::class) return false
        
        other as HiDpiScaledIconModel
        
        if (height != other.height) return false
        if (width != other.width) return false
        if (wrapper != other.wrapper) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Example: height 2 and width 3 give (0*31+2)*31+3 = 65, and the result is then 65*31 plus
        // the wrapper's hash.
        __r = __r*31 + height.hashCode()
        __r = __r*31 + width.hashCode()
        __r = __r*31 + wrapper.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("HiDpiScaledIconModel (")
        printer.indent {
            print("height = "); height.print(printer); println()
            print("width = "); width.print(printer); println()
            print("wrapper = "); wrapper.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // singleLine makes the same print output come out as one line of text.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
