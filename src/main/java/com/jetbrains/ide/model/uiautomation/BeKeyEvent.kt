/*
 * Defines a key event value with no fields. Its marshaller reads and writes nothing, so an
 * instance takes no bytes on the wire and read always returns a new empty object. equals treats
 * any two instances of the exact same class as equal, and hashCode is constantly 0, which keeps
 * the two consistent.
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
 * A key event sent from an embedded editor.
 */
class BeKeyEvent (

) : IPrintable {
    companion object : IMarshaller<BeKeyEvent> {
        override val _type: KClass<BeKeyEvent> = BeKeyEvent::class
        override val id: RdId get() = RdId(-4660993694999869507L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeKeyEvent {

            return BeKeyEvent()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeKeyEvent) {

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing ::class rejects null and objects of any other class, including subclasses.
        // With no fields to compare, every surviving case is equal.
        if (other == null || other::class != this::class) return false

        other as BeKeyEvent


        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeKeyEvent (")
        printer.indent {

        }
        printer.print(")")
    }

    /**
     * toString renders through a single-line PrettyPrinter, giving "BeKeyEvent (" and ")" with
     * nothing between.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
