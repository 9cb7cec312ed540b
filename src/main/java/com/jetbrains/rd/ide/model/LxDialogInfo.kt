/*
 * Models a dialog component record holding a creation stack string and a class name, and marshals
 * it. The companion writes and reads the two strings in one fixed order. equals and hashCode
 * compare both fields, and toString renders the print layout on a single line. Both fields are
 * passed to the LxAbstractComponentInfo constructor, and this class adds no state of its own.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxDialogInfo (
    creationStack: String,
    className: String
) : LxAbstractComponentInfo(creationStack, className)
{
    companion object : IMarshaller<LxDialogInfo> {
        override val _type: KClass<LxDialogInfo> = LxDialogInfo::class
        
        /**
         * Constant type identifier for this marshaller. The getter builds a new RdId with the same
         * value on each access.
         */
        override val id: RdId get() = RdId(-1449861327447577483)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxDialogInfo  {
            // Fields are read back in the order write emits them, creationStack then className.
            // Reordering either side would misalign every later read.
            val creationStack = buffer.readString()
            val className = buffer.readString()
            return LxDialogInfo(creationStack, className)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxDialogInfo)  {
            buffer.writeString(value.creationStack)
            buffer.writeString(value.className)
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires an exact runtime class match, so another LxAbstractComponentInfo subtype with
        // equal fields is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as LxDialogInfo
        
        if (creationStack != other.creationStack) return false
        if (className != other.className) return false
        
        return true
    }
    
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + creationStack.hashCode()
        // With two fields the result is creationStack.hashCode()*31 + className.hashCode().
        __r = __r*31 + className.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxDialogInfo (")
        printer.indent {
            print("creationStack = "); creationStack.print(printer); println()
            print("className = "); className.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
