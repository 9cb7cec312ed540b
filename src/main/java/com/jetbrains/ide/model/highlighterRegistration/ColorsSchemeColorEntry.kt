/*
 * Provides a value with no payload and its marshaller: serialising an instance adds no bytes, and
 * deserialising returns a new object. Equality, hashing and printing depend only on the runtime
 * class.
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
 * A colour of an editor colour scheme.
 */
class ColorsSchemeColorEntry (

) : IPrintable {
    companion object : IMarshaller<ColorsSchemeColorEntry> {
        override val _type: KClass<ColorsSchemeColorEntry> = ColorsSchemeColorEntry::class
        override val id: RdId get() = RdId(-1033629984704740393L)

        /**
         * Nothing is read, so the buffer position stays where it was.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorsSchemeColorEntry {

            return ColorsSchemeColorEntry()
        }

        /**
         * Left empty to mirror read. Any field added here needs a matching read at the same
         * position.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorsSchemeColorEntry) {

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ColorsSchemeColorEntry


        return true
    }

    /**
     * Constant 0, so all instances land in the same bucket of hash sets and maps.
     */
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ColorsSchemeColorEntry (")
        printer.indent {

        }
        printer.print(")")
    }

    /**
     * Formats through print on a single-line PrettyPrinter.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
