/*
 * Pairs a bounds type with a control size and serializes both for rd. write emits the enum first
 * and the size polymorphically second, and read takes them back in that same order. Equality and
 * hashing use both fields, so two modifiers match only when the type and the size both match.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Sets one of the sizes of a styled control.
 */
data class BeSizeModifier (
    val type: BeBoundsType,
    val size: BeControlSize
) : IPrintable {
    companion object : IMarshaller<BeSizeModifier> {
        override val _type: KClass<BeSizeModifier> = BeSizeModifier::class
        override val id: RdId get() = RdId(8130956336507156686L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSizeModifier {
            val type = buffer.readEnum<BeBoundsType>()
            // Reads the size polymorphically against BeControlSize, so the writer's concrete size
            // subclass comes back as that subclass.
            val size = ctx.serializers.readPolymorphic<BeControlSize>(ctx, buffer, BeControlSize)
            return BeSizeModifier(type, size)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSizeModifier) {
            buffer.writeEnum(value.type)
            ctx.serializers.writePolymorphic(ctx, buffer, value.size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BeSizeModifier

        if (type != other.type) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // For a type hash t and a size hash s, the result is (0*31 + t)*31 + s, which is 31*t + s.
        // Int overflow simply wraps.
        __r = __r*31 + type.hashCode()
        __r = __r*31 + size.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeSizeModifier (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("size = "); size.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders through print in single-line mode rather than the data-class default format.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
