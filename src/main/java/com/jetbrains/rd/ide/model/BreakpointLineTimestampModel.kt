/*
 * Records a breakpoint line number as an ActionTimestampModel variant and sends it over the rd
 * protocol. The companion marshaller writes the line as a single Int and reads it back in the same
 * order. No range check is made, so zero or negative lines pass through unchanged. Printing,
 * equality and hashing use only that number.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BreakpointLineTimestampModel (
    val line: Int
) : ActionTimestampModel()
 {
    companion object : IMarshaller<BreakpointLineTimestampModel> {
        override val _type: KClass<BreakpointLineTimestampModel> = BreakpointLineTimestampModel::class
        
        override val id: RdId get() = RdId(1047498168700989515)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointLineTimestampModel  {
            // Reading must mirror write exactly, consuming one Int and nothing else, or later data
            // in the buffer would be misaligned.
            val line = buffer.readInt()
            return BreakpointLineTimestampModel(line)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointLineTimestampModel)  {
            buffer.writeInt(value.line)
        }
        
        
    }
    
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BreakpointLineTimestampModel (")
        printer.indent {
            print("line = "); line.print(printer); println()
        }
        printer.print(")")
    }
    
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison rules out equality with subclasses even when their line numbers
        // match.
        if (other == null || other::class != this::class) return false
        
        if (line != (other as BreakpointLineTimestampModel).line) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + line.hashCode()
        return __r
    }
    
}
