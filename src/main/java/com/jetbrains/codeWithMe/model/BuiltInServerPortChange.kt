/*
 * A payload-free signal that the built-in server's port moved. Read and write move no bytes, so on
 * the wire the value is just its type tag, and every instance equals every other. The companion
 * marshaller maps the type to that tag, and equals, hashCode and print are shaped around the type
 * having no fields.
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
 * Tells that the port of the built-in server moved.
 */
class BuiltInServerPortChange (

) : IPrintable {
    companion object : IMarshaller<BuiltInServerPortChange> {
        override val _type: KClass<BuiltInServerPortChange> = BuiltInServerPortChange::class
        /**
         * The id this marshaller is registered under; both peers must use the same one for the
         * type to be recognised.
         */
        override val id: RdId get() = RdId(-3241630497084112892L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BuiltInServerPortChange {

            return BuiltInServerPortChange()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BuiltInServerPortChange) {

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BuiltInServerPortChange


        return true
    }

    override fun hashCode(): Int {
        // The constant 0 keeps hashCode consistent with equals, which treats all instances as
        // equal.
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BuiltInServerPortChange (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
