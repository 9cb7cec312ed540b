/*
 * Represents the absence of a border as a BeAbstractBorder subtype with no fields. Its marshaller
 * reads and writes no bytes, so only the protocol's type tag identifies it, and every instance
 * equals every other.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * No border.
 */
class BeEmptyBorder (

) : BeAbstractBorder() {
    companion object : IMarshaller<BeEmptyBorder> {
        override val _type: KClass<BeEmptyBorder> = BeEmptyBorder::class
        override val id: RdId get() = RdId(2036080579429630531L)

        /**
         * Consumes no bytes and returns a fresh instance each time, which does no harm because
         * equality ignores identity.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEmptyBorder {

            return BeEmptyBorder()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEmptyBorder) {

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BeEmptyBorder


        return true
    }

    /**
     * Always 0, consistent with equals treating all instances alike.
     */
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeEmptyBorder (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
