/*
 * Defines a modifier value that holds one BeMargin. Its marshaller delegates straight to
 * BeMargin's read and write, so the wire form is exactly the margin's four ints with nothing
 * added. Equality and hashing come from the wrapped margin.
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
 * Sets the margin of a styled control.
 */
data class BeMarginModifier (
    val margin: BeMargin
) : IPrintable {
    companion object : IMarshaller<BeMarginModifier> {
        override val _type: KClass<BeMarginModifier> = BeMarginModifier::class
        override val id: RdId get() = RdId(5442779009344848891L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMarginModifier {
            // BeMargin is read directly, not polymorphically, so the buffer must hold the four
            // ints at this point.
            val margin = BeMargin.read(ctx, buffer)
            return BeMarginModifier(margin)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMarginModifier) {
            BeMargin.write(ctx, buffer, value.margin)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BeMarginModifier

        // Relies on BeMargin.equals, which compares all four sides.
        if (margin != other.margin) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Equals the margin's own hash. For a margin of (1, 2, 3, 4) this gives 31810.
        __r = __r*31 + margin.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeMarginModifier (")
        printer.indent {
            // The nested margin prints through its own print inside this indented block.
            print("margin = "); margin.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
