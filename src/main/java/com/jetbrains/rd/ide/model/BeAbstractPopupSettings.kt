package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * How a popup behaves: whether it can be moved or resized and whether it takes the focus.
 */
data class BeAbstractPopupSettings (
    val isMovable: Boolean,
    val isResizable: Boolean,
    val requestFocus: Boolean
) : IPrintable {
    companion object : IMarshaller<BeAbstractPopupSettings> {
        override val _type: KClass<BeAbstractPopupSettings> = BeAbstractPopupSettings::class
        override val id: RdId get() = RdId(4414643280902437335L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAbstractPopupSettings {
            val isMovable = buffer.readBool()
            val isResizable = buffer.readBool()
            val requestFocus = buffer.readBool()
            return BeAbstractPopupSettings(isMovable, isResizable, requestFocus)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAbstractPopupSettings) {
            buffer.writeBool(value.isMovable)
            buffer.writeBool(value.isResizable)
            buffer.writeBool(value.requestFocus)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BeAbstractPopupSettings

        if (isMovable != other.isMovable) return false
        if (isResizable != other.isResizable) return false
        if (requestFocus != other.requestFocus) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + isMovable.hashCode()
        __r = __r*31 + isResizable.hashCode()
        __r = __r*31 + requestFocus.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeAbstractPopupSettings (")
        printer.indent {
            print("isMovable = "); isMovable.print(printer); println()
            print("isResizable = "); isResizable.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
