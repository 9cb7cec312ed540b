/*
 * Carries the case-sensitivity choice of a search as a wire value. The companion writes it with
 * writeBool and reads it back with readBool, and equals, hashCode and print cover that one flag.
 */
package com.jetbrains.codeWithMe.model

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

/**
 * The search settings of a find-in-project session.
 */
data class RdFindInProjectModel (
    val isCaseSensitive: Boolean
) : IPrintable {
    companion object : IMarshaller<RdFindInProjectModel> {
        override val _type: KClass<RdFindInProjectModel> = RdFindInProjectModel::class
        override val id: RdId get() = RdId(-1983263114685500941L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindInProjectModel {
            // readBool pairs with writeBool below. A field added later must appear in the same
            // place in both methods.
            val isCaseSensitive = buffer.readBool()
            return RdFindInProjectModel(isCaseSensitive)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindInProjectModel) {
            buffer.writeBool(value.isCaseSensitive)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdFindInProjectModel

        if (isCaseSensitive != other.isCaseSensitive) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Boolean hashes are fixed: true gives 0*31 + 1231 = 1231 and false gives 1237, so the two
        // settings always hash apart.
        __r = __r*31 + isCaseSensitive.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdFindInProjectModel (")
        printer.indent {
            print("isCaseSensitive = "); isCaseSensitive.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The text comes from print on a single-line printer, so it shows the flag value.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
