/*
 * An object-property argument with no fields. Its marshaller writes nothing and reads nothing, so
 * an instance takes up no payload bytes, and every instance equals every other with hash 0.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ComputeObjectPropertiesEmptyArg : ComputeObjectPropertiesArgBase() {
    //companion
    
    companion object : IMarshaller<ComputeObjectPropertiesEmptyArg> {
        override val _type: KClass<ComputeObjectPropertiesEmptyArg> = ComputeObjectPropertiesEmptyArg::class
        
        override val id: RdId get() = RdId(-6822591669344532865L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComputeObjectPropertiesEmptyArg  {
            // Consumes no bytes, mirroring the empty write, and returns a new instance on each
            // call.
            return ComputeObjectPropertiesEmptyArg()
        }
        
        /**
         * Writes no bytes. Adding a field here would need a matching read in read above, or later
         * values would be misread.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComputeObjectPropertiesEmptyArg)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ComputeObjectPropertiesEmptyArg
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ComputeObjectPropertiesEmptyArg (")
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        // The single-line printer folds the two-line print output into one string.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
