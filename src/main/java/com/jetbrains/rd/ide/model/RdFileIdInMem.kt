/*
 * Represents a file id made of a single descriptor string, as one of the RdFileId subtypes, and
 * moves it through a buffer with the companion marshaller. Its wire form is just that one string,
 * so read and write stay symmetrical by handling it alone. Equality and hash depend only on the
 * descriptor. The toString function reuses the pretty printer in single-line mode, so its text
 * matches print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdFileIdInMem (
    val descriptor: String
) : RdFileId() {
    
    companion object : IMarshaller<RdFileIdInMem> {
        override val _type: KClass<RdFileIdInMem> = RdFileIdInMem::class
    
        override val id: RdId get() = RdId(-3832757426676573676L)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileIdInMem {
            val descriptor = buffer.readString()
            return RdFileIdInMem(descriptor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileIdInMem)  {
            buffer.writeString(value.descriptor)
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFileIdInMem (")
        printer.indent {
            print("descriptor = "); descriptor.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison keeps an instance of another RdFileId subtype from ever equaling
        // this one, even if its fields look alike.
        if (other == null || other::class != this::class) return false
        
        other as RdFileIdInMem
        
        if (descriptor != other.descriptor) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + descriptor.hashCode()
        return __r
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
