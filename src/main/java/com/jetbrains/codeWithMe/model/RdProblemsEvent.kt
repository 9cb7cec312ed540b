/*
 * Carries a signal-like message that has no payload of its own. Write emits no bytes and read just
 * constructs a new instance. Because there is no state, all instances are equal, hash to 0 and
 * print as the bare type name.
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
 * Tells that the problems of files changed.
 */
class RdProblemsEvent (

) : IPrintable {
    companion object : IMarshaller<RdProblemsEvent> {
        override val _type: KClass<RdProblemsEvent> = RdProblemsEvent::class
        override val id: RdId get() = RdId(-4270102761253612639L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsEvent {

            // Nothing is read here, so the caller's buffer position is the same before and after
            // this call.
            return RdProblemsEvent()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsEvent) {

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // No fields follow, so any two instances of this exact class compare equal.
        if (other == null || other::class != this::class) return false

        other as RdProblemsEvent


        return true
    }

    override fun hashCode(): Int {
        // With no fields folded in, the hash stays 0 for every instance, which keeps it consistent
        // with equals.
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdProblemsEvent (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
