/*
 * Carries one typed character with a completion-terminator flag, an Int timestamp and a Long type
 * time, and serializes them through its companion marshaller in a fixed field order; print renders
 * the same four fields as an indented block.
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

data class TypeData (
    val typedChar: Char,
    val isCompletionTerminator: Boolean,
    val timestamp: Int,
    val typeTime: Long
) : IPrintable {
    @Suppress("unused")
    companion object : IMarshaller<TypeData> {
        override val _type: KClass<TypeData> = TypeData::class
        /**
         * A new RdId is built on each access, always from the same constant, so every read of id
         * yields an equal value.
         */
        override val id: RdId get() = RdId(18626679105335)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TypeData  {
            // Fields are read in exactly the order write emits them (char, bool, int, long);
            // changing the order on one side only would shift every later field.
            val typedChar = buffer.readChar()
            val isCompletionTerminator = buffer.readBool()
            val timestamp = buffer.readInt()
            val typeTime = buffer.readLong()
            return TypeData(typedChar, isCompletionTerminator, timestamp, typeTime)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TypeData)  {
            buffer.writeChar(value.typedChar)
            buffer.writeBool(value.isCompletionTerminator)
            buffer.writeInt(value.timestamp)
            buffer.writeLong(value.typeTime)
        }


    }


    /**
     * Output looks like "TypeData (" then four indented "name = value" lines, then ")" with no
     * trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("TypeData (")
        printer.indent {
            print("typedChar = "); typedChar.print(printer); println()
            print("isCompletionTerminator = "); isCompletionTerminator.print(printer); println()
            print("timestamp = "); timestamp.print(printer); println()
            print("typeTime = "); typeTime.print(printer); println()
        }
        printer.print(")")
    }
}
