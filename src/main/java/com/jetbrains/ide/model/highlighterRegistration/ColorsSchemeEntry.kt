/*
 * Declares a data type with no fields and an rd marshaller that writes nothing and reads back a
 * new object. Instances differ only by identity, so equals, hashCode and print treat them all
 * alike.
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
 * A text attributes entry of an editor colour scheme.
 */
class ColorsSchemeEntry (

) : IPrintable {
    companion object : IMarshaller<ColorsSchemeEntry> {
        override val _type: KClass<ColorsSchemeEntry> = ColorsSchemeEntry::class
        override val id: RdId get() = RdId(-395659314268025238L)

        /**
         * Returns a fresh object and reads zero bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorsSchemeEntry {

            return ColorsSchemeEntry()
        }

        /**
         * Produces no output, matching the zero bytes that read expects.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorsSchemeEntry) {

        }
    }

    /**
     * Any object of this class equals any other, and objects of other classes never do.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ColorsSchemeEntry


        return true
    }

    /**
     * Always 0, which stays consistent with the equals above.
     */
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ColorsSchemeEntry (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
