/*
 * Carries one selected tree item as a fixed value of three fields (a session number, a view style
 * and an item number), and moves it across an rd protocol boundary through its companion
 * marshaller. The companion's read and write must handle the fields in the same order, sessionId,
 * viewStyle, itemId, because the buffer holds them back to back with no names or tags. equals,
 * hashCode and print all cover the same three fields, so two instances with matching fields
 * compare equal and hash alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdTypeHierarchyTreeSelectedItemConstant (
    val sessionId: Int,
    val viewStyle: TypeHierarchyViewStyle,
    val itemId: Int
) : RdDataConstant() {
    
    companion object : IMarshaller<RdTypeHierarchyTreeSelectedItemConstant> {
        override val _type: KClass<RdTypeHierarchyTreeSelectedItemConstant> = RdTypeHierarchyTreeSelectedItemConstant::class
        /**
         * The getter builds a new RdId on each access, always from the same fixed number, so this
         * marshaller's identity is constant.
         */
        override val id: RdId get() = RdId(5022767339192687462)
        
        /**
         * Reads an Int, an enum and an Int in exactly the order write emits them; reading out of
         * order would shift every later value.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeHierarchyTreeSelectedItemConstant {
            val sessionId = buffer.readInt()
            val viewStyle = buffer.readEnum<TypeHierarchyViewStyle>()
            val itemId = buffer.readInt()
            return RdTypeHierarchyTreeSelectedItemConstant(sessionId, viewStyle, itemId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeHierarchyTreeSelectedItemConstant)  {
            buffer.writeInt(value.sessionId)
            buffer.writeEnum(value.viewStyle)
            buffer.writeInt(value.itemId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using is means an instance of a subclass is never
        // equal to this class, which keeps equals symmetric.
        if (other == null || other::class != this::class) return false
        
        other as RdTypeHierarchyTreeSelectedItemConstant
        
        if (sessionId != other.sessionId) return false
        if (viewStyle != other.viewStyle) return false
        if (itemId != other.itemId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Folds each field into a running total by multiplying by 31, starting from 0; for
        // example, with sessionId 1, a viewStyle hash h and itemId 2, the result is (31*1 + h)*31
        // + 2.
        var __r = 0
        __r = __r*31 + sessionId.hashCode()
        __r = __r*31 + viewStyle.hashCode()
        __r = __r*31 + itemId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdTypeHierarchyTreeSelectedItemConstant (")
        printer.indent {
            print("sessionId = "); sessionId.print(printer); println()
            print("viewStyle = "); viewStyle.print(printer); println()
            print("itemId = "); itemId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders the same output as print, but on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
