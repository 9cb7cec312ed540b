/*
 * Models a scope as a protocol value with no fields. Its marshaller neither writes nor reads any
 * bytes, and read hands back a new instance. equals treats every instance of the class as the same
 * value, and hashCode always returns 0.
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
 * The scope a project view item or a tab colour belongs to.
 */
class RdProjectScope (

) : IPrintable {
    companion object : IMarshaller<RdProjectScope> {
        override val _type: KClass<RdProjectScope> = RdProjectScope::class
        override val id: RdId get() = RdId(-7873470007175454464L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectScope {

            // Consumes no bytes; read and write must stay in step if fields are ever added.
            return RdProjectScope()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectScope) {

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the class is checked, since there is no field data that could differ between
        // instances.
        if (other == null || other::class != this::class) return false

        other as RdProjectScope


        return true
    }

    override fun hashCode(): Int {
        // The hash is constant 0, matching an equals that makes all instances equal.
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdProjectScope (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
