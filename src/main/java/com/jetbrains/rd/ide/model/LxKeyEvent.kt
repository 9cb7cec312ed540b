/*
 * Carries one keyboard event as an immutable value for rd serialization, with modifiers held by
 * the LxInputEvent base class. The marshaller puts modifiers on the wire before the key fields,
 * even though the constructor takes them last, so read collects every field into locals before
 * building the object. Equality, hashing and print all cover the inherited modifiers alongside the
 * four key fields.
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

class LxKeyEvent (
    val type: LxKeyEventType,
    val keyCode: Int,
    val keyChar: Char,
    val keyLocation: Int,
    modifiers: Int
) : LxInputEvent(modifiers)
{
    companion object : IMarshaller<LxKeyEvent> {
        override val _type: KClass<LxKeyEvent> = LxKeyEvent::class
        override val id: RdId get() = RdId(17686852276735386)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxKeyEvent  {
            // modifiers of the base event come first on the wire
            val modifiers = buffer.readInt()
            val type = buffer.readEnum<LxKeyEventType>()
            val keyCode = buffer.readInt()
            val keyChar = buffer.readChar()
            val keyLocation = buffer.readInt()
            // Reading into locals first keeps the wire order (modifiers, type, keyCode, keyChar,
            // keyLocation) independent of the constructor's argument order.
            return LxKeyEvent(type, keyCode, keyChar, keyLocation, modifiers)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxKeyEvent)  {
            // This must stay the mirror of read. Moving any write shifts every later field, and
            // the peer then decodes wrong values.
            buffer.writeInt(value.modifiers)
            buffer.writeEnum(value.type)
            buffer.writeInt(value.keyCode)
            buffer.writeChar(value.keyChar)
            buffer.writeInt(value.keyLocation)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as LxKeyEvent

        if (type != other.type) return false
        if (keyCode != other.keyCode) return false
        if (keyChar != other.keyChar) return false
        if (keyLocation != other.keyLocation) return false
        if (modifiers != other.modifiers) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + type.hashCode()
        __r = __r*31 + keyCode.hashCode()
        // A Char hashes to its character code, so keyChar 'a' adds 97 after the running value is
        // multiplied by 31. For example, r=10 becomes 10*31+97=407.
        __r = __r*31 + keyChar.hashCode()
        __r = __r*31 + keyLocation.hashCode()
        __r = __r*31 + modifiers.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxKeyEvent (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("keyCode = "); keyCode.print(printer); println()
            print("keyChar = "); keyChar.print(printer); println()
            print("keyLocation = "); keyLocation.print(printer); println()
            // The inherited modifiers value is printed last, in the same way as the class's own
            // fields.
            print("modifiers = "); modifiers.print(printer); println()
        }
        printer.print(")")
    }
}
