/*
 * Describes a mouse shortcut as three integers and converts it to and from a byte buffer through
 * the companion marshaller. The marshaller writes and reads the fields in one fixed order.
 * Equality, hashing and printing all use the same three fields, so two instances with equal values
 * act as one key in hash-based collections.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class MouseShortcutModel (
    val button: Int,
    val modifiers: Int,
    val clickCount: Int
) : ShortcutModel()
 {
    //companion
    
    companion object : IMarshaller<MouseShortcutModel> {
        override val _type: KClass<MouseShortcutModel> = MouseShortcutModel::class
        override val id: RdId get() = RdId(3951538983944605521L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseShortcutModel  {
            // Fields are read in the order write puts them: button, modifiers, clickCount.
            // Changing either side alone would shift values into the wrong fields.
            val button = buffer.readInt()
            val modifiers = buffer.readInt()
            val clickCount = buffer.readInt()
            val res = MouseShortcutModel(
                button,
                modifiers,
                clickCount
            )
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseShortcutModel)  {
            buffer.writeInt(value.button)
            buffer.writeInt(value.modifiers)
            buffer.writeInt(value.clickCount)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals a
        // MouseShortcutModel, even with identical fields.
        if (other == null || other::class != this::class) return false
        
        other as MouseShortcutModel
        
        if (button != other.button) return false
        if (modifiers != other.modifiers) return false
        if (clickCount != other.clickCount) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Int.hashCode returns the value itself. For button 1, modifiers 0 and clickCount 2 the
        // result is (1*31+0)*31+2 = 963.
        var __r = 0
        __r = __r*31 + button.hashCode()
        __r = __r*31 + modifiers.hashCode()
        __r = __r*31 + clickCount.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MouseShortcutModel (")
        printer.indent {
            print("button = "); button.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
            print("clickCount = "); clickCount.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
