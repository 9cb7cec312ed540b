/*
 * An RdFileId subtype naming a file by a protocol string and a path string, with its companion
 * marshaller writing and reading the pair in that order. Because both fields are strings, swapping
 * the order on one side would not fail to parse but would silently exchange the values. Equality
 * requires both strings to match, and the hash folds them protocol first. The toString function
 * prints through the single-line printer, so it mirrors print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdFileIdOld (
    val protocol: String,
    val path: String
) : RdFileId() {
    
    companion object : IMarshaller<RdFileIdOld> {
        override val _type: KClass<RdFileIdOld> = RdFileIdOld::class
    
        override val id: RdId get() = RdId(552677232789704395L)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileIdOld {
            // Protocol is read before path to mirror write; that order is the only thing that
            // tells the two strings apart on the wire.
            val protocol = buffer.readString()
            val path = buffer.readString()
            return RdFileIdOld(protocol, path)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileIdOld)  {
            buffer.writeString(value.protocol)
            buffer.writeString(value.path)
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFileIdOld (")
        printer.indent {
            print("protocol = "); protocol.print(printer); println()
            print("path = "); path.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdFileIdOld
        
        if (protocol != other.protocol) return false
        if (path != other.path) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + protocol.hashCode()
        __r = __r*31 + path.hashCode()
        return __r
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
