/*
 * Carries one font size as a wire value. The companion writes it as a single Int and reads it back
 * into a new instance, while equals, hashCode and print all cover that one field.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The font options of an editor colour scheme.
 */
data class FontsRelatedOptionsModel (
    val fontSize: Int
) : IPrintable {
    companion object : IMarshaller<FontsRelatedOptionsModel> {
        override val _type: KClass<FontsRelatedOptionsModel> = FontsRelatedOptionsModel::class
        override val id: RdId get() = RdId(2597744852068187525L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FontsRelatedOptionsModel {
            // Reads must match the write order. With one Int there is no other order, but a field
            // added later must go in the same place in both methods.
            val fontSize = buffer.readInt()
            return FontsRelatedOptionsModel(fontSize)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FontsRelatedOptionsModel) {
            buffer.writeInt(value.fontSize)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as FontsRelatedOptionsModel

        if (fontSize != other.fontSize) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result equals the size itself: for fontSize 12, 0*31 + 12 = 12.
        __r = __r*31 + fontSize.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("FontsRelatedOptionsModel (")
        printer.indent {
            print("fontSize = "); fontSize.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Builds the text through print on a single-line printer, so print is the one place that
     * shapes the output.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
