/*
 * Represents a component info whose concrete subtype this side does not recognise, keeping the
 * received id and leftover bytes next to the two known base fields. The companion marshaller can
 * only write: it emits the base strings and then the stored bytes, so the payload goes out again
 * unchanged. Equality, hashing and printing use only creationStack and className.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.NotImplementedError
import kotlin.reflect.KClass

class LxAbstractComponentInfo_Unknown(
    creationStack: kotlin.String, className: kotlin.String, 
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : LxAbstractComponentInfo(creationStack, className), IUnknownInstance {
    
    companion object : IMarshaller<LxAbstractComponentInfo_Unknown> {
        override val _type: KClass<LxAbstractComponentInfo_Unknown> = LxAbstractComponentInfo_Unknown::class
        override val id: RdId get() = RdId(6080771702193707893)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxAbstractComponentInfo_Unknown  {
            // Reading always throws, so instances must be built by other code that already holds
            // unknownId and unknownBytes.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxAbstractComponentInfo_Unknown) {
            buffer.writeString(value.creationStack)
            buffer.writeString(value.className)
            // The preserved bytes go after the two strings, in the order a reader of the known
            // base fields expects.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as LxAbstractComponentInfo_Unknown
        
        // Only the two base fields are compared, so instances that differ only in unknownId or
        // unknownBytes are equal, and hashCode agrees by using the same two fields.
        if (creationStack != other.creationStack) return false
        if (className != other.className) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The hash folds the two string hashes with 31: if creationStack hashes to 2 and className
        // to 3, the result is 2*31+3 = 65.
        __r = __r*31 + creationStack.hashCode()
        __r = __r*31 + className.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxAbstractComponentInfo_Unknown (")
        printer.indent {
            print("creationStack = "); creationStack.print(printer); println()
            print("className = "); className.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        // Reuses print with a single-line printer, so toString shows the same two fields on one
        // line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
