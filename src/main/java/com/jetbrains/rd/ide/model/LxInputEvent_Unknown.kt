/*
 * Stands for an input event whose type id the receiver does not recognize, and keeps that unknown
 * id together with the raw payload bytes. The marshaller's read never builds such an instance,
 * because it throws. Its write sends the modifiers int followed by the stored bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxInputEvent_Unknown(
    modifiers: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : LxInputEvent(modifiers), IUnknownInstance  {
    
    companion object : IMarshaller<LxInputEvent_Unknown> {
        override val _type: KClass<LxInputEvent_Unknown> = LxInputEvent_Unknown::class
        override val id: RdId get() = RdId(2394691342027382586)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxInputEvent_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxInputEvent_Unknown)  {
            // The modifiers go first and the unknownBytes follow unchanged, so the payload
            // captured when the event arrived is passed on as it is.
            buffer.writeInt(value.modifiers)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as LxInputEvent_Unknown
        
        // Only modifiers is compared, so two instances with equal modifiers are equal whatever
        // their unknownId or unknownBytes. The hashCode method uses the same single field, which
        // keeps the two methods consistent.
        if (modifiers != other.modifiers) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + modifiers.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxInputEvent_Unknown (")
        printer.indent {
            print("modifiers = "); modifiers.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
