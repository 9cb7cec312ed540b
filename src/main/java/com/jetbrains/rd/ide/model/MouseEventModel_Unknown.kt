/*
 * Holds a mouse event whose concrete subtype is not recognized, keeping the eight known
 * MouseEventModel fields plus an RdId and the leftover bytes of the payload. The companion
 * marshaller can only write: it emits the known fields in a fixed order and then appends the
 * leftover bytes unchanged. Equality, hashing and printing use only the known fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Unknown subtype of [MouseEventModel].
 */
class MouseEventModel_Unknown(
    id: Int,
    modifiers: Int,
    x: Int,
    y: Int,
    clickCount: Int,
    button: Int,
    componentRect: ComponentRect,
    componentId: Int?,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : MouseEventModel(
    id,
    modifiers,
    x,
    y,
    clickCount,
    button,
    componentRect,
    componentId
), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<MouseEventModel_Unknown> {
        override val _type: KClass<MouseEventModel_Unknown> = MouseEventModel_Unknown::class
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseEventModel_Unknown {
            // Any call fails with NotImplementedError, so this marshaller cannot deserialize; only
            // write does work.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseEventModel_Unknown) {
            // The field order must match the MouseEventModel layout: six Ints, then the
            // ComponentRect, then the nullable componentId.
            buffer.writeInt(value.id)
            buffer.writeInt(value.modifiers)
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeInt(value.clickCount)
            buffer.writeInt(value.button)
            ComponentRect.write(ctx, buffer, value.componentRect)
            buffer.writeNullable(value.componentId) { buffer.writeInt(it) }
            // The leftover bytes go last and raw, after every known field, so the payload keeps
            // the bytes that were not decoded.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        override val id: RdId get() = RdId(-6936030477803954036)
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as MouseEventModel_Unknown
        
        // Only the known fields are compared, and unknownId and unknownBytes are ignored, so two
        // instances that differ only in their leftover bytes are equal.
        if (id != other.id) return false
        if (modifiers != other.modifiers) return false
        if (x != other.x) return false
        if (y != other.y) return false
        if (clickCount != other.clickCount) return false
        if (button != other.button) return false
        if (componentRect != other.componentRect) return false
        if (componentId != other.componentId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash. For example, with button=2,
        // componentRect hashing to 0, every other Int 0 and componentId null, the value is 2 after
        // the button step and 2*31*31 = 1922 at the end.
        var __r = 0
        __r = __r * 31 + id.hashCode()
        __r = __r * 31 + modifiers.hashCode()
        __r = __r * 31 + x.hashCode()
        __r = __r * 31 + y.hashCode()
        __r = __r * 31 + clickCount.hashCode()
        __r = __r * 31 + button.hashCode()
        __r = __r * 31 + componentRect.hashCode()
        // A null componentId adds 0, which matches the null-safe comparison in equals.
        __r = __r * 31 + if (componentId != null) componentId.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("MouseEventModel_Unknown (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("clickCount = "); clickCount.print(printer); println()
            print("button = "); button.print(printer); println()
            print("componentRect = "); componentRect.print(printer); println()
            print("componentId = "); componentId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Produces the same field listing as print, but on one line because the printer is set to
     * singleLine.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
