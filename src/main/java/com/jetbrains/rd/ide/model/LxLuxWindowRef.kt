/*
 * A window reference identified by one Int. Its marshaller reads and writes just that Int, and
 * equality, hashing and text output all derive from it, so two refs with the same id are equal,
 * hash alike and print alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxLuxWindowRef (
    val id: Int
) : LxWindowRef() {
    //companion
    
    companion object : IMarshaller<LxLuxWindowRef> {
        override val _type: KClass<LxLuxWindowRef> = LxLuxWindowRef::class
        /**
         * This RdId identifies the marshaller and is a separate thing from the instance's Int
         * field that is also named id.
         */
        override val id: RdId get() = RdId(8849507321928112595L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxLuxWindowRef  {
            val id = buffer.readInt()
            return LxLuxWindowRef(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxLuxWindowRef)  {
            buffer.writeInt(value.id)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The class must match exactly, so a subclass instance or another LxWindowRef kind with
        // the same number is not equal.
        if (other == null || other::class != this::class) return false
        
        other as LxLuxWindowRef
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The fold starts from 0, so the result is simply id.hashCode(), which for an Int is the
        // value itself; for example, id 7 hashes to 7.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LxLuxWindowRef (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        // The output reuses print through a single-line printer, so toString and print always show
        // the same fields.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
