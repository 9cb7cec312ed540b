/*
 * Gives an rd-serialisable value with no fields. Reading creates a new object without consuming
 * input, and writing emits nothing. All instances are equal and hash to 0, so a set holds at most
 * one of them.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A highlight severity the host knows.
 */
class HighlightSeverityModel (

) : IPrintable {
    companion object : IMarshaller<HighlightSeverityModel> {
        override val _type: KClass<HighlightSeverityModel> = HighlightSeverityModel::class
        override val id: RdId get() = RdId(-4783606074551877173L)

        /**
         * There is nothing to decode, so the position in buffer does not move.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlightSeverityModel {

            return HighlightSeverityModel()
        }

        /**
         * Empty body, paired with read's empty decode.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlightSeverityModel) {

        }
    }

    /**
     * Identity or the same class is enough for equality here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as HighlightSeverityModel


        return true
    }

    /**
     * Every instance hashes to 0.
     */
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("HighlightSeverityModel (")
        printer.indent {

        }
        printer.print(")")
    }

    /**
     * Single-line form of the output of print.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
