/*
 * Carries one piece of task output text, a flag for whether it came from stdOut, and an
 * ExternalSystemTaskIdModel that is passed to the ExternalSystemIdHolder base class. The companion
 * marshaller writes the id, then the text, then the flag, and read takes them back in that same
 * order before calling the constructor. Equality and hashing use all three values. toString sends
 * print to a single-line PrettyPrinter.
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

class OnTaskOutputArgs(val text: kotlin.String, val stdOut: kotlin.Boolean, id: ExternalSystemTaskIdModel) : ExternalSystemIdHolder(id) {
    //companion
    
    companion object : IMarshaller<OnTaskOutputArgs> {
        override val _type: KClass<OnTaskOutputArgs> = OnTaskOutputArgs::class
        override val id: RdId get() = RdId(-7827830206750389547)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnTaskOutputArgs  {
            // The id is read first even though it is the last constructor parameter, because write
            // puts it first; reading in any other order would take the id's bytes as text.
            val id = ExternalSystemTaskIdModel.read(ctx, buffer)
            val text = buffer.readString()
            val stdOut = buffer.readBool()
            return OnTaskOutputArgs(text, stdOut, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnTaskOutputArgs)  {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.id)
            buffer.writeString(value.text)
            buffer.writeBool(value.stdOut)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Classes are compared exactly, so an instance of a subclass never equals this one, even
        // when every field matches.
        if (other == null || other::class != this::class) return false
        
        other as OnTaskOutputArgs
        
        if (text != other.text) return false
        if (stdOut != other.stdOut) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Field hashes are folded in order with multiplier 31, so for hashes a, b, c the result is
        // (a*31+b)*31+c, and Int overflow wraps around.
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + stdOut.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OnTaskOutputArgs (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("stdOut = "); stdOut.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        // The singleLine printer joins the println and indent layout of print into one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
