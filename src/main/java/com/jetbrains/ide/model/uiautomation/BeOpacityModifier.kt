/*
 * Holds a single opacity float as an immutable value. It is serialized as just that float, with no
 * entity id, so it is compared and copied by value and not bound as a reactive entity. equals and
 * hashCode both rest on the float alone, and toString renders the single-line pretty print.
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
 * Sets the opacity of a styled control, from 0 to 1.
 */
data class BeOpacityModifier (
    val opacity: Float
) : IPrintable {
    companion object : IMarshaller<BeOpacityModifier> {
        override val _type: KClass<BeOpacityModifier> = BeOpacityModifier::class
        /**
         * Type id for polymorphic reads of this value.
         */
        override val id: RdId get() = RdId(6243660092048763244L)

        /**
         * Reads the one float that write stored and uses it as read, with no clamping to any
         * range.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeOpacityModifier {
            val opacity = buffer.readFloat()
            return BeOpacityModifier(opacity)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeOpacityModifier) {
            buffer.writeFloat(value.opacity)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so only another BeOpacityModifier can compare
        // equal.
        if (other == null || other::class != this::class) return false

        other as BeOpacityModifier

        if (opacity != other.opacity) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is just opacity.hashCode(), since 0*31 + h = h.
        __r = __r*31 + opacity.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeOpacityModifier (")
        printer.indent {
            print("opacity = "); opacity.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Builds a fresh single-line printer on each call and fills it through print, so toString
     * always matches print's field layout.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
