/*
 * Holds a string fqn plus a list of ints and marshals them for the rd protocol: the companion
 * writes fqn, then the list, and read consumes them in that same order to rebuild the value.
 * Equality and hashing compare both fields, and print renders an indented multi-line form.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdScopeInfo (
    val fqn: String,
    val scope: List<Int>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdScopeInfo> {
        override val _type: KClass<RdScopeInfo> = RdScopeInfo::class
        override val id: RdId get() = RdId(552688158300022013L)
        
        /**
         * Constructor arguments are evaluated left to right, so the string is read before the
         * list, matching write; swapping them would misread the stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdScopeInfo = RdScopeInfo(
            buffer.readString(),
            buffer.readList { buffer.readInt() }
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdScopeInfo)  {
            buffer.writeString(value.fqn)
            buffer.writeList(value.scope) { v -> buffer.writeInt(v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdScopeInfo
        
        if (fqn != other.fqn) return false
        // The scope lists are compared element by element through List.equals, so element order
        // matters.
        if (scope != other.scope) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // For example, if fqn hashes to 2 and scope to 5, the result is (0*31+2)*31+5 = 67.
        __r = __r*31 + fqn.hashCode()
        __r = __r*31 + scope.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdScopeInfo (")
        printer.indent {
            print("fqn = "); fqn.print(printer); println()
            print("scope = "); scope.print(printer); println()
        }
        printer.print(")")
    }
}
