/*
 * Carries one change to the components above or below a file editor: which side, which position,
 * and the control to put there, or null to remove it. The companion marshaller writes top, index
 * and control in that order and reads them back the same way. The control goes through the
 * polymorphic serializers, so any BeControl subtype can travel.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass
import com.jetbrains.ide.model.uiautomation.BeControl

/**
 * Sets or removes (no control) a component above or below a file editor, by position.
 */
data class TopBottomComponentUpdate (
    val top: Boolean,
    val index: Int,
    val control: BeControl?
) : IPrintable {
    companion object : IMarshaller<TopBottomComponentUpdate> {
        override val _type: KClass<TopBottomComponentUpdate> = TopBottomComponentUpdate::class
        override val id: RdId get() = RdId(5314054256514027307L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TopBottomComponentUpdate {
            val top = buffer.readBool()
            val index = buffer.readInt()
            // control is read polymorphically against BeControl, inside readNullable so that a
            // missing value comes back as null.
            val control = buffer.readNullable { ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl) }
            return TopBottomComponentUpdate(top, index, control)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TopBottomComponentUpdate) {
            buffer.writeBool(value.top)
            buffer.writeInt(value.index)
            // This must pair with readNullable above: writeNullable does the null check, and the
            // lambda writes the control only when one is present.
            buffer.writeNullable(value.control) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as TopBottomComponentUpdate

        if (top != other.top) return false
        if (index != other.index) return false
        // Control equality is whatever BeControl's equals defines.
        if (control != other.control) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + top.hashCode()
        __r = __r*31 + index.hashCode()
        // A null control adds 0; for example, top true (1231), index 0 and no control give
        // (1231*31 + 0)*31 + 0 = 1182991.
        __r = __r*31 + (control?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("TopBottomComponentUpdate (")
        printer.indent {
            print("top = "); top.print(printer); println()
            print("index = "); index.print(printer); println()
            // A null control still gets a line, printed through the nullable print extension.
            print("control = "); control.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
