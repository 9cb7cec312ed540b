/*
 * Carries an editor offset and the index of the current parameter for parameter info. The
 * companion writes and reads them as two ints in that order, and equals, hashCode and print are
 * written out field by field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Where the parameter info of a call is shown: the offset and the current parameter.
 */
data class ParameterInfoContext (
    val offset: Int,
    val currentParameterIndex: Int
) : IPrintable {
    companion object : IMarshaller<ParameterInfoContext> {
        override val _type: KClass<ParameterInfoContext> = ParameterInfoContext::class
        override val id: RdId get() = RdId(8101705992227853931L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ParameterInfoContext {
            val offset = buffer.readInt()
            // Reads in the same order write uses, offset then index; swapping either side would
            // mix up the two values.
            val currentParameterIndex = buffer.readInt()
            return ParameterInfoContext(offset, currentParameterIndex)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ParameterInfoContext) {
            // No entity id is written, unlike the bindable extension types; the payload is just
            // the two ints.
            buffer.writeInt(value.offset)
            buffer.writeInt(value.currentParameterIndex)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an instance of the exact same class can be equal.
        if (other == null || other::class != this::class) return false

        other as ParameterInfoContext

        if (offset != other.offset) return false
        if (currentParameterIndex != other.currentParameterIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + offset.hashCode()
        // Int hash codes are the values themselves, so offset 10 and index 2 give (0*31+10)*31+2 =
        // 312.
        __r = __r*31 + currentParameterIndex.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ParameterInfoContext (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("currentParameterIndex = "); currentParameterIndex.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders print on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
