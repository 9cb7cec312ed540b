/*
 * Keeps an editor version the reader could not identify as its type id plus raw body bytes, so it
 * can be passed on without interpretation. RdAbstractEditorVersion.readUnknownInstance builds it,
 * its own read throws, and write copies the stored bytes back out unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdAbstractEditorVersion_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdAbstractEditorVersion(), IUnknownInstance
{
    //companion
    
    companion object : IMarshaller<RdAbstractEditorVersion_Unknown> {
        override val _type: KClass<RdAbstractEditorVersion_Unknown> = RdAbstractEditorVersion_Unknown::class
        
        override val id: RdId = RdId(6048799206547399663)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAbstractEditorVersion_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAbstractEditorVersion_Unknown)  {
            // Writes the bytes raw, with no length of its own, reproducing the body exactly as it
            // was read.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Equality looks only at the class, so any two unknown versions compare equal whatever
        // their id or bytes.
        if (other == null || other::class != this::class) return false
        
        other as RdAbstractEditorVersion_Unknown
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // A constant 0 keeps hashing consistent with equals, which treats every instance of this
        // class as equal.
        val __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAbstractEditorVersion_Unknown (")
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
