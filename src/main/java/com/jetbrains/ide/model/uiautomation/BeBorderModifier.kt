/*
 * Pairs an optional border with an enum saying which borders to show, as an immutable value. The
 * companion marshaller sends them in that order: the border first, wrapped so null can be written,
 * then the enum.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Sets the border of a styled control.
 */
data class BeBorderModifier (
    val border: BeAbstractBorder?,
    val showBorders: BeShowBorders
) : IPrintable {
    companion object : IMarshaller<BeBorderModifier> {
        override val _type: KClass<BeBorderModifier> = BeBorderModifier::class
        override val id: RdId get() = RdId(6128904510637364345L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBorderModifier {
            // The border is polymorphic, with BeAbstractBorder as the declaration; showBorders is
            // never null.
            val border = buffer.readNullable { ctx.serializers.readPolymorphic<BeAbstractBorder>(ctx, buffer, BeAbstractBorder) }
            // Must stay matched with writeEnum in write below.
            val showBorders = buffer.readEnum<BeShowBorders>()
            return BeBorderModifier(border, showBorders)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBorderModifier) {
            buffer.writeNullable(value.border) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeEnum(value.showBorders)
        }
    }

    /**
     * Compares by exact class, then by border (two nulls count as equal), then by showBorders.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BeBorderModifier

        if (border != other.border) return false
        if (showBorders != other.showBorders) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + (border?.hashCode() ?: 0)
        // With a null border the first step leaves 0, so the hash reduces to
        // showBorders.hashCode().
        __r = __r*31 + showBorders.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeBorderModifier (")
        printer.indent {
            print("border = "); border.print(printer); println()
            print("showBorders = "); showBorders.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders the output of print on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
