/*
 * An RdFileId subtype that holds two integer ids, one labelled backend and one frontend, and
 * serializes them through its companion marshaller. The wire form is two ints with backend first,
 * so read must take them in the same order write emits them. Equality needs both ints to match,
 * and the hash mixes them in that same order. The toString function goes through print with a
 * single-line printer, so both outputs share one layout.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdFileIdNew (
    val backendId: Int,
    val frontendId: Int
) : RdFileId() {
    
    companion object : IMarshaller<RdFileIdNew> {
        override val _type: KClass<RdFileIdNew> = RdFileIdNew::class
    
        override val id: RdId get() = RdId(552677232789703236L)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileIdNew {
            val backendId = buffer.readInt()
            val frontendId = buffer.readInt()
            return RdFileIdNew(backendId, frontendId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileIdNew)  {
            buffer.writeInt(value.backendId)
            buffer.writeInt(value.frontendId)
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFileIdNew (")
        printer.indent {
            print("backendId = "); backendId.print(printer); println()
            print("frontendId = "); frontendId.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdFileIdNew
        
        if (backendId != other.backendId) return false
        if (frontendId != other.frontendId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // With backendId 2 and frontendId 5, the hash is (0*31+2)*31+5 = 67; swapping the two
        // values gives 157, so field order matters.
        __r = __r*31 + backendId.hashCode()
        __r = __r*31 + frontendId.hashCode()
        return __r
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
