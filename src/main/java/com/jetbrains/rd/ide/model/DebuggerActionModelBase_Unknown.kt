/*
 * Holds a debugger action whose type id was not recognised: the id and its raw payload bytes, as
 * built by DebuggerActionModelBase.readUnknownInstance. Its marshaller can only write, and it puts
 * the stored bytes back exactly as they came, so such an action can be passed on without being
 * understood.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("unused", "EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS", "PackageDirectoryMismatch", "UnusedImport", "UnnecessaryOptInAnnotation", "SpellCheckingInspection", "COMPATIBILITY_WARNING")
class DebuggerActionModelBase_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : DebuggerActionModelBase(), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<DebuggerActionModelBase_Unknown> {
        override val _type: KClass<DebuggerActionModelBase_Unknown> = DebuggerActionModelBase_Unknown::class
        override val id: RdId get() = RdId(23273206296617723L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerActionModelBase_Unknown  {
            // Always throws. This method has no size to tell it how many bytes to take, unlike
            // readUnknownInstance, which builds these instances instead.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerActionModelBase_Unknown)  {
            // Writes the bytes raw, with no length prefix and no id. Anything that frames the
            // payload lies outside this method.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as DebuggerActionModelBase_Unknown
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DebuggerActionModelBase_Unknown (")
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
