/*
 * Describes a message router by an integer id and two optional function names, and moves it across
 * the rd protocol through its companion marshaller. write puts the Int first and then each
 * nullable string through writeNullable; read must consume them in that same order, and null names
 * survive the round trip. Equality, hashing and printing cover all three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdCefMessageRouter (
    val id: Int,
    val queryFunction: String?,
    val cancelFunction: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdCefMessageRouter> {
        override val _type: KClass<RdCefMessageRouter> = RdCefMessageRouter::class
        /**
         * Inside the companion this id is the marshaller's RdId, not the router's Int field of the
         * same name, which read and write reach only through the buffer and the value.
         */
        override val id get() = RdId(-1297344349634491375)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCefMessageRouter {
            val id = buffer.readInt()
            // Each nullable field reads back exactly what writeNullable produced for it, yielding
            // null where the writer had null.
            val queryFunction = buffer.readNullable { buffer.readString() }
            val cancelFunction = buffer.readNullable { buffer.readString() }
            return RdCefMessageRouter(id, queryFunction, cancelFunction)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCefMessageRouter)  {
            buffer.writeInt(value.id)
            buffer.writeNullable(value.queryFunction) { buffer.writeString(it) }
            buffer.writeNullable(value.cancelFunction) { buffer.writeString(it) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdCefMessageRouter
        
        if (id != other.id) return false
        if (queryFunction != other.queryFunction) return false
        if (cancelFunction != other.cancelFunction) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // A null function name adds 0 here, while equals still tells null apart from any string.
        __r = __r*31 + if (queryFunction != null) queryFunction.hashCode() else 0
        __r = __r*31 + if (cancelFunction != null) cancelFunction.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCefMessageRouter (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("queryFunction = "); queryFunction.print(printer); println()
            print("cancelFunction = "); cancelFunction.print(printer); println()
        }
        printer.print(")")
    }
}
