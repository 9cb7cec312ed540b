/*
 * Carries no data of its own: the marshaller neither reads nor writes bytes for it. Equality,
 * hashing and printing depend on nothing but the class.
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
 * A highlighted range of the demo text of a colour settings page.
 */
class HighlighterData (

) : IPrintable {
    companion object : IMarshaller<HighlighterData> {
        override val _type: KClass<HighlighterData> = HighlighterData::class
        override val id: RdId get() = RdId(276019497558914840L)

        /**
         * Zero-byte decode. The returned object is a new empty instance.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlighterData {

            return HighlighterData()
        }

        /**
         * Zero-byte encode, in step with read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlighterData) {

        }
    }

    /**
     * Null and objects of other classes are unequal, while every instance of this class is equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as HighlighterData


        return true
    }

    /**
     * A constant 0 hash keeps equal instances hashing alike.
     */
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("HighlighterData (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
