/*
 * Wraps a single raw key string as a value type. Its marshaller writes that one string and reads
 * it back with nothing around it. Equality and hashCode are those of the string, so two instances
 * with the same text are interchangeable as map keys.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class KeyPathComponents (
    val rawKey: String
) : IPrintable {
    companion object : IMarshaller<KeyPathComponents> {
        override val _type: KClass<KeyPathComponents> = KeyPathComponents::class
        override val id: RdId get() = RdId(-7182519915669358201)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): KeyPathComponents  {
            // The buffer holds only the string, so read mirrors write with a single readString and
            // no id or length fields of its own.
            val rawKey = buffer.readString()
            return KeyPathComponents(rawKey)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: KeyPathComponents)  {
            buffer.writeString(value.rawKey)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as KeyPathComponents
        
        if (rawKey != other.rawKey) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The result is just the string's hash. For "a" it is 0*31+97 = 97.
        __r = __r*31 + rawKey.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("KeyPathComponents (")
        printer.indent {
            print("rawKey = "); rawKey.print(printer); println()
        }
        printer.print(")")
    }
}
