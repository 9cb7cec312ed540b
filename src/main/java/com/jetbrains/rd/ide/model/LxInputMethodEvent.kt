/*
 * Carries one input-method event as an immutable value that the rd framework can send between
 * processes. The companion marshaller writes the five fields in declaration order and reads them
 * back in that same order, so a peer decodes correctly only if both sides keep the sequence
 * identical. Equality and hashing compare every field, and print renders the fields as an indented
 * block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxInputMethodEvent (
    val type: LxInputMethodEventType,
    val text: String?,
    val committedCount: Int,
    val caretPos: Int?,
    val selectPreviousCharacter: Boolean
) : LxEvent()
{
    companion object : IMarshaller<LxInputMethodEvent> {
        override val _type: KClass<LxInputMethodEvent> = LxInputMethodEvent::class
        override val id: RdId get() = RdId(-7823096150804055250)

        /**
         * Kotlin evaluates arguments left to right, so each read consumes the buffer in exactly
         * the order write produced it. The text and caretPos fields go through readNullable to
         * match the writeNullable calls that encoded them.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxInputMethodEvent = LxInputMethodEvent(
            buffer.readEnum<LxInputMethodEventType>(),
            buffer.readNullable { buffer.readString() },
            buffer.readInt(),
            buffer.readNullable { buffer.readInt() },
            buffer.readBool()
        )

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxInputMethodEvent)  {
            buffer.writeEnum(value.type)
            buffer.writeNullable(value.text) { buffer.writeString(it) }
            buffer.writeInt(value.committedCount)
            buffer.writeNullable(value.caretPos) { buffer.writeInt(it) }
            buffer.writeBool(value.selectPreviousCharacter)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals an instance of this
        // class. A null other yields a null class here, so the method returns false.
        if (other?.javaClass != javaClass) return false

        other as LxInputMethodEvent

        if (type != other.type) return false
        if (text != other.text) return false
        if (committedCount != other.committedCount) return false
        if (caretPos != other.caretPos) return false
        if (selectPreviousCharacter != other.selectPreviousCharacter) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + type.hashCode()
        // Kotlin's hashCode on a null String or Int gives 0, so absent text or caretPos adds
        // nothing beyond the multiply by 31. For example, a running value r of 5 just becomes 155
        // at such a step.
        __r = __r*31 + text.hashCode()
        __r = __r*31 + committedCount.hashCode()
        __r = __r*31 + caretPos.hashCode()
        __r = __r*31 + selectPreviousCharacter.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxInputMethodEvent (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("text = "); text.print(printer); println()
            print("committedCount = "); committedCount.print(printer); println()
            print("caretPos = "); caretPos.print(printer); println()
            print("selectPreviousCharacter = "); selectPreviousCharacter.print(printer); println()
        }
        printer.print(")")
    }
}
