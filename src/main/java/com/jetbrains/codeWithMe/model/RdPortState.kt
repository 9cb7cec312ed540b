/*
 * Defines a protocol value with no fields. The marshaller writes nothing, and read returns a fresh
 * instance without consuming bytes. Every instance equals every other, hashCode is always 0, and
 * print shows only the type name.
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
 * The state of a forwarded port, kept in its rdPortState property.
 */
class RdPortState (

) : IPrintable {
    companion object : IMarshaller<RdPortState> {
        override val _type: KClass<RdPortState> = RdPortState::class
        override val id: RdId get() = RdId(552685932539952235L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPortState {

            // Leaves the buffer position unchanged; if a field is added later, read and write must
            // be changed together or later data is misread.
            return RdPortState()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPortState) {

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // With no fields to compare, passing this class check is already enough for equality.
        if (other == null || other::class != this::class) return false

        other as RdPortState


        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdPortState (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
