/*
 * Wraps one Boolean as a PredefinedValue variant and marshals it for the rd protocol through its
 * companion, which writes the flag with writeBool and reads it back with readBool in the same
 * slot. toString renders the same nested text as print, collapsed to one line by a single-line
 * PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BooleanValue (
    val value: Boolean
) : PredefinedValue()
 {
    companion object : IMarshaller<BooleanValue> {
        override val _type: KClass<BooleanValue> = BooleanValue::class
        
        override val id: RdId get() = RdId(-1710183188324131364)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BooleanValue  {
            val value = buffer.readBool()
            return BooleanValue(value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BooleanValue)  {
            buffer.writeBool(value.value)
        }
        
        
    }
    
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BooleanValue (")
        printer.indent {
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
    
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match is required, so subclass instances are never equal to this one,
        // whatever their flag.
        if (other == null || other::class != this::class) return false
        
        if (value != (other as BooleanValue).value) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var __r = 0
        // The hash equals the Boolean's own hash, since 0*31 adds nothing; on the JVM that is 1231
        // for true and 1237 for false.
        __r = __r*31 + value.hashCode()
        return __r
    }
    
}
