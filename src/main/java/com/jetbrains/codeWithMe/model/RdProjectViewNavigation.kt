/*
 * Pairs an integer id with a `requestFocus` flag as an immutable value. Its companion marshaller
 * encodes it as an int followed by a boolean, and `equals`, `hashCode` and `print` all cover both
 * fields.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

data class RdProjectViewNavigation (
    val id: Int,
    val requestFocus: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RdProjectViewNavigation> {
        override val _type: KClass<RdProjectViewNavigation> = RdProjectViewNavigation::class
        /**
         * This type identifier belongs to the marshaller and is separate from the instance
         * property `id`, which is the integer payload.
         */
        override val id: RdId get() = RdId(-8928061435926678163)
        
        /**
         * The fields are read in the same order `write` emits them, int first and then boolean;
         * swapping either side would corrupt decoding.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectViewNavigation  {
            val id = buffer.readInt()
            val requestFocus = buffer.readBool()
            return RdProjectViewNavigation(id, requestFocus)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectViewNavigation)  {
            buffer.writeInt(value.id)
            buffer.writeBool(value.requestFocus)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        
        other as RdProjectViewNavigation
        
        if (id != other.id) return false
        if (requestFocus != other.requestFocus) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var __r = 0
        // For example, id = 5 and requestFocus = true give 0*31+5 = 5, then 5*31 + 1231 (the hash
        // of `true`) = 1386.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + requestFocus.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectViewNavigation (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, leaving line breaks to the
        // enclosing printer call.
        printer.print(")")
    }
}
