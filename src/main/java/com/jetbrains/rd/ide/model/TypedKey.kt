/*
 * Defines a timestamped keystroke operation holding the typed character, a completion-terminator
 * flag and a typing time, with its binary marshaller, pretty-printing, equality and hashing. The
 * companion writes timestamp, char, flag and typetime in that fixed order, and read consumes them
 * in the same order before calling the constructor, which takes timestamp last. equals and
 * hashCode use the same four fields, so equal keys always hash alike.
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

class TypedKey (
    val char: Char,
    val isCompletionTerminator: Boolean,
    val typetime: Long,
    timestamp: Int
) : Operation (
    timestamp
) {
    
    companion object : IMarshaller<TypedKey> {
        override val _type: KClass<TypedKey> = TypedKey::class
        override val id: RdId get() = RdId(18626680037064)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TypedKey  {
            // The read order must match write exactly: Int, Char, Boolean, Long; a mismatch would
            // shift every later field.
            val timestamp = buffer.readInt()
            val char = buffer.readChar()
            val isCompletionTerminator = buffer.readBool()
            val typetime = buffer.readLong()
            return TypedKey(char, isCompletionTerminator, typetime, timestamp)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TypedKey)  {
            buffer.writeInt(value.timestamp)
            buffer.writeChar(value.char)
            buffer.writeBool(value.isCompletionTerminator)
            buffer.writeLong(value.typetime)
        }
        
    }
    
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("TypedKey (")
        printer.indent {
            print("char = "); char.print(printer); println()
            print("isCompletionTerminator = "); isCompletionTerminator.print(printer); println()
            print("typetime = "); typetime.print(printer); println()
            print("timestamp = "); timestamp.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison keeps subclasses from being equal to a TypedKey.
        if (other == null || other::class != this::class) return false
        
        other as TypedKey
        
        if (char != other.char) return false
        if (isCompletionTerminator != other.isCompletionTerminator) return false
        if (typetime != other.typetime) return false
        if (timestamp != other.timestamp) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Each field is folded in as r*31+hash; for char 'a' (97), flag false (1237), typetime 0
        // and timestamp 0 this gives ((97*31+1237)*31+0)*31+0 = 4078484.
        var __r = 0
        __r = __r*31 + char.hashCode()
        __r = __r*31 + isCompletionTerminator.hashCode()
        // Long.hashCode combines the high and low 32 bits, so typetimes that differ only in the
        // upper bits still change the hash.
        __r = __r*31 + typetime.hashCode()
        __r = __r*31 + timestamp.hashCode()
        return __r
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
