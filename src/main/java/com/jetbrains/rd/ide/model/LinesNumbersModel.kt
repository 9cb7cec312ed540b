/*
 * Carries the line-number labels of a document as strings, so the labels need not be numeric. They
 * are serialized in list order through readList and writeList. Comparison, hashing and printing
 * are defined over that one list.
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

/**
 * Custom line numbers of a document.
 */
data class LinesNumbersModel (
    val numbers: List<String>
) : IPrintable {
    companion object : IMarshaller<LinesNumbersModel> {
        override val _type: KClass<LinesNumbersModel> = LinesNumbersModel::class
        override val id: RdId get() = RdId(-6370364739425206325L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LinesNumbersModel {
            // Each element is read as a string, mirroring the writer in write, so both must change
            // together.
            val numbers = buffer.readList { buffer.readString() }
            return LinesNumbersModel(numbers)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LinesNumbersModel) {
            buffer.writeList(value.numbers) { v -> buffer.writeString(v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and values of any other class are unequal.
        if (other == null || other::class != this::class) return false

        other as LinesNumbersModel

        // List equality compares element by element, so two distinct list objects holding the same
        // labels make equal models.
        if (numbers != other.numbers) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + numbers.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("LinesNumbersModel (")
        printer.indent {
            // The list is printed through the printer's list extension, inside an indented block.
            print("numbers = "); numbers.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
