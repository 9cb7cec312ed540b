/*
 * Carries a navigation request made of a node number and a flag saying whether focus should be
 * requested. It is serialized as an Int followed by a Boolean, with no id or key. Equality and
 * hashing compare both fields, and print writes them in an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CodeStructureNavigateTo (
    val node: Int,
    val requestFocus: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CodeStructureNavigateTo> {
        override val _type: KClass<CodeStructureNavigateTo> = CodeStructureNavigateTo::class
        override val id: RdId get() = RdId(-8049274729900609313)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStructureNavigateTo  {
            // Fields are read in the order write emits them, the Int first and then the Boolean;
            // changing the order on only one side breaks decoding.
            val node = buffer.readInt()
            val requestFocus = buffer.readBool()
            return CodeStructureNavigateTo(node, requestFocus)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStructureNavigateTo)  {
            buffer.writeInt(value.node)
            buffer.writeBool(value.requestFocus)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as CodeStructureNavigateTo
        
        if (node != other.node) return false
        if (requestFocus != other.requestFocus) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Example: node 2 with requestFocus true gives (0*31+2)*31 + 1231, since true hashes to
        // 1231, which equals 1293.
        __r = __r*31 + node.hashCode()
        __r = __r*31 + requestFocus.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeStructureNavigateTo (")
        printer.indent {
            print("node = "); node.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        printer.print(")")
    }
}
