/*
 * Models the console prompt as a value with no fields. Its marshaller reads and writes no bytes,
 * so only the type's id identifies it in a polymorphic stream. equals, hashCode and toString treat
 * every instance as the same value.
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
 * The prompt of a console control.
 */
class BeConsolePrompt (

) : IPrintable {
    companion object : IMarshaller<BeConsolePrompt> {
        override val _type: KClass<BeConsolePrompt> = BeConsolePrompt::class
        override val id: RdId get() = RdId(7401750574191385895L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeConsolePrompt {

            return BeConsolePrompt()
        }

        /**
         * With no fields, nothing is written and read consumes nothing.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeConsolePrompt) {

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check needs the exact runtime class; after it, any two instances are equal.
        if (other == null || other::class != this::class) return false

        other as BeConsolePrompt


        return true
    }

    /**
     * Every instance hashes to 0, which agrees with equals.
     */
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeConsolePrompt (")
        printer.indent {

        }
        printer.print(")")
    }

    /**
     * Builds a single-line PrettyPrinter, fills it through print, and returns its text.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
