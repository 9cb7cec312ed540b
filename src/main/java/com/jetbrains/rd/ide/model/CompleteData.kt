/*
 * Carries a completion choice as an int index plus an optional string. The companion marshaller
 * writes the index and then the nullable string, and reads them back in the same order. Equality
 * and hashing use both fields, and print and toString show them by name.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The lookup item chosen, by index, and the character that completed it.
 */
data class CompleteData (
    val itemIndex: Int,
    val completionChar: String?
) : IPrintable {
    companion object : IMarshaller<CompleteData> {
        override val _type: KClass<CompleteData> = CompleteData::class
        override val id: RdId get() = RdId(-4791557163102005806L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompleteData {
            val itemIndex = buffer.readInt()
            // The completion character is a String rather than a Char. It is null when no
            // character is given, and it is wrapped as nullable on both sides.
            val completionChar = buffer.readNullable { buffer.readString() }
            return CompleteData(itemIndex, completionChar)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompleteData) {
            buffer.writeInt(value.itemIndex)
            buffer.writeNullable(value.completionChar) { buffer.writeString(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as CompleteData

        if (itemIndex != other.itemIndex) return false
        if (completionChar != other.completionChar) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + itemIndex.hashCode()
        // With itemIndex 2 and no completion character the hash is 2*31+0 = 62. With "\t" it would
        // be 2*31+9 = 71.
        __r = __r*31 + (completionChar?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CompleteData (")
        printer.indent {
            print("itemIndex = "); itemIndex.print(printer); println()
            print("completionChar = "); completionChar.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
