/*
 * Carries a mouse wheel event: the shared LxMouseEventBase fields plus scrollType, scrollAmount,
 * wheelRotation and preciseWheelRotation. The companion marshaller turns an instance into a flat
 * run of values in a buffer and back again, using one fixed order that starts with modifiers, then
 * the other base fields, then the four wheel fields with the double last. The stream carries no
 * field names, so read and write must always change together. equals, hashCode and print cover all
 * fourteen fields, and toString renders print's output.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxMouseWheelEvent(
    val scrollType: Int,
    val scrollAmount: Int,
    val wheelRotation: Int,
    val preciseWheelRotation: Double,
    type: LxMouseEventType,
    x: Int,
    y: Int,
    xAbs: Int,
    yAbs: Int,
    clickCount: Int,
    causedByTouchEvent: Boolean,
    button: Int,
    popupTrigger: Boolean,
    modifiers: Int
) : LxMouseEventBase(
    type,
    x,
    y,
    xAbs,
    yAbs,
    clickCount,
    causedByTouchEvent,
    button,
    popupTrigger,
    modifiers
) {
    companion object : IMarshaller<LxMouseWheelEvent> {
        override val _type: KClass<LxMouseWheelEvent> = LxMouseWheelEvent::class
        /**
         * Computed on each access from the constant; both sides must agree on it to pick this
         * marshaller for a wheel event.
         */
        override val id: RdId get() = RdId(-5153005394344124539L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxMouseWheelEvent  {
            // modifiers is read first although it is the last constructor argument; the stream
            // order, not the constructor order, decides which value each read returns, so reading
            // out of turn would take another field's bytes.
            val modifiers = buffer.readInt()
            val type = buffer.readEnum<LxMouseEventType>()
            val x = buffer.readInt()
            val y = buffer.readInt()
            val xAbs = buffer.readInt()
            val yAbs = buffer.readInt()
            val clickCount = buffer.readInt()
            val causedByTouchEvent = buffer.readBool()
            val button = buffer.readInt()
            val popupTrigger = buffer.readBool()
            // The wheel fields come after the ten base fields, and preciseWheelRotation is read
            // with readDouble, the only field here that is neither Int, Bool nor enum.
            val scrollType = buffer.readInt()
            val scrollAmount = buffer.readInt()
            val wheelRotation = buffer.readInt()
            val preciseWheelRotation = buffer.readDouble()
            // Arguments are passed positionally in constructor order, wheel fields first, which
            // differs from the read order; since most are Int, a swapped pair would still compile.
            return LxMouseWheelEvent(scrollType, scrollAmount, wheelRotation, preciseWheelRotation, type, x, y, xAbs, yAbs, clickCount, causedByTouchEvent, button, popupTrigger, modifiers)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxMouseWheelEvent)  {
            // Base fields go out in exactly the order read consumes them; LxMouseEventBase_Unknown
            // writes the same prefix.
            buffer.writeInt(value.modifiers)
            buffer.writeEnum(value.type)
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeInt(value.xAbs)
            buffer.writeInt(value.yAbs)
            buffer.writeInt(value.clickCount)
            buffer.writeBool(value.causedByTouchEvent)
            buffer.writeInt(value.button)
            buffer.writeBool(value.popupTrigger)
            // Must mirror read: wheel fields only after popupTrigger, and the double last.
            buffer.writeInt(value.scrollType)
            buffer.writeInt(value.scrollAmount)
            buffer.writeInt(value.wheelRotation)
            buffer.writeDouble(value.preciseWheelRotation)
        }
        
        
    }
    /**
     * Print order follows the constructor, wheel fields first, not the order used on the wire.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxMouseWheelEvent (")
        printer.indent {
            print("scrollType = "); scrollType.print(printer); println()
            print("scrollAmount = "); scrollAmount.print(printer); println()
            print("wheelRotation = "); wheelRotation.print(printer); println()
            print("preciseWheelRotation = "); preciseWheelRotation.print(printer); println()
            print("type = "); type.print(printer); println()
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("xAbs = "); xAbs.print(printer); println()
            print("yAbs = "); yAbs.print(printer); println()
            print("clickCount = "); clickCount.print(printer); println()
            print("causedByTouchEvent = "); causedByTouchEvent.print(printer); println()
            print("button = "); button.print(printer); println()
            print("popupTrigger = "); popupTrigger.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LxMouseWheelEvent
        
        if (scrollType != other.scrollType) return false
        if (scrollAmount != other.scrollAmount) return false
        if (wheelRotation != other.wheelRotation) return false
        // preciseWheelRotation is the only Double compared; every other check is on Int, Boolean
        // or the enum.
        if (preciseWheelRotation != other.preciseWheelRotation) return false
        if (type != other.type) return false
        if (x != other.x) return false
        if (y != other.y) return false
        if (xAbs != other.xAbs) return false
        if (yAbs != other.yAbs) return false
        if (clickCount != other.clickCount) return false
        if (causedByTouchEvent != other.causedByTouchEvent) return false
        if (button != other.button) return false
        if (popupTrigger != other.popupTrigger) return false
        if (modifiers != other.modifiers) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Same 31-multiplier scheme as the base, with the wheel fields folded in first; for
        // example, if scrollType were 1 and scrollAmount 3, __r would be 1*31+3 = 34 after two
        // steps, and later steps wrap on Int overflow.
        var __r = 0
        __r = __r*31 + scrollType.hashCode()
        __r = __r*31 + scrollAmount.hashCode()
        __r = __r*31 + wheelRotation.hashCode()
        // The Double contributes the hash of its 64-bit pattern folded down to an Int.
        __r = __r*31 + preciseWheelRotation.hashCode()
        __r = __r*31 + type.hashCode()
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + xAbs.hashCode()
        __r = __r*31 + yAbs.hashCode()
        __r = __r*31 + clickCount.hashCode()
        __r = __r*31 + causedByTouchEvent.hashCode()
        __r = __r*31 + button.hashCode()
        __r = __r*31 + popupTrigger.hashCode()
        __r = __r*31 + modifiers.hashCode()
        return __r
    }
    //pretty print
    override fun toString(): String  {
        // Builds the text through print on a single-line printer, so toString and print share one
        // field list and order.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
