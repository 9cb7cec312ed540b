/*
 * Describes one keystroke as a character, a key code, a modifiers integer and a release flag. The
 * companion marshaller writes these four values in a fixed order (char, int, int, bool), and read
 * decodes them in the same order. equals compares all four fields, hashCode folds them together
 * with a multiplier of 31, and print lists them one per indented line.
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

data class KeyStrokeModel (
    val keyChar: Char,
    val keyCode: Int,
    val modifiers: Int,
    val onKeyRelease: Boolean
) : IPrintable {
    companion object : IMarshaller<KeyStrokeModel> {
        override val _type: KClass<KeyStrokeModel> = KeyStrokeModel::class
        override val id: RdId get() = RdId(7475287810480148197)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): KeyStrokeModel  {
            // The order must match write exactly. Reading modifiers before keyCode, for instance,
            // would silently swap the two ints, because both have the same width and no tag.
            val keyChar = buffer.readChar()
            val keyCode = buffer.readInt()
            val modifiers = buffer.readInt()
            val onKeyRelease = buffer.readBool()
            return KeyStrokeModel(keyChar, keyCode, modifiers, onKeyRelease)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: KeyStrokeModel)  {
            buffer.writeChar(value.keyChar)
            buffer.writeInt(value.keyCode)
            buffer.writeInt(value.modifiers)
            buffer.writeBool(value.onKeyRelease)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as KeyStrokeModel
        
        // Every field takes part, so two strokes that differ only in onKeyRelease are not equal.
        if (keyChar != other.keyChar) return false
        if (keyCode != other.keyCode) return false
        if (modifiers != other.modifiers) return false
        if (onKeyRelease != other.onKeyRelease) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Worked example: keyChar 'a' (97), keyCode 65, modifiers 0 and onKeyRelease false
        // (Boolean hash 1237). The steps give 97, then 97*31+65 = 3072, then 3072*31+0 = 95232,
        // then 95232*31+1237 = 2953429.
        __r = __r*31 + keyChar.hashCode()
        __r = __r*31 + keyCode.hashCode()
        __r = __r*31 + modifiers.hashCode()
        __r = __r*31 + onKeyRelease.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output takes the form KeyStrokeModel ( with each field on its own indented name =
        // value line, and the closing parenthesis is printed without a trailing newline.
        printer.println("KeyStrokeModel (")
        printer.indent {
            print("keyChar = "); keyChar.print(printer); println()
            print("keyCode = "); keyCode.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
            print("onKeyRelease = "); onKeyRelease.print(printer); println()
        }
        printer.print(")")
    }
}
