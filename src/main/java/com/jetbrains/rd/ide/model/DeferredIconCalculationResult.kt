/*
 * Pairs a deferred icon's Long id with its computed icon for transfer. write emits the id and then
 * the icon polymorphically, and read takes them back in that order. Unlike the base icon of
 * DeferredIconModel, the icon here is not nullable. equals and hashCode compare both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The icon calculated for a deferred icon, by id.
 */
data class DeferredIconCalculationResult (
    val id: Long,
    val icon: IconModel
) : IPrintable {
    companion object : IMarshaller<DeferredIconCalculationResult> {
        override val _type: KClass<DeferredIconCalculationResult> = DeferredIconCalculationResult::class
        override val id: RdId get() = RdId(3955637145577218779L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DeferredIconCalculationResult {
            val id = buffer.readLong()
            // Polymorphic reading restores whichever IconModel subtype was written, using the type
            // id carried in the stream.
            val icon = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
            return DeferredIconCalculationResult(id, icon)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DeferredIconCalculationResult) {
            buffer.writeLong(value.id)
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means subclass instances never compare equal to this class.
        if (other == null || other::class != this::class) return false

        other as DeferredIconCalculationResult

        if (id != other.id) return false
        if (icon != other.icon) return false

        return true
    }

    /**
     * For id 1 (Long hash 1), the result is 31 plus the icon's hash, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + icon.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DeferredIconCalculationResult (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The text comes from print on a single-line printer.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
