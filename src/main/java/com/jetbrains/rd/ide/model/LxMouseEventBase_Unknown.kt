/*
 * Holds a mouse event of a subtype this side did not recognise, keeping the ten base fields
 * together with unknownId and the leftover unknownBytes so the event can be passed on and written
 * back out. The companion marshaller only writes. read always throws, so instances must be built
 * from data that has already been split into base fields and remaining bytes. write emits the base
 * fields in the same order LxMouseWheelEvent's marshaller uses, then appends unknownBytes. equals,
 * hashCode and print look only at the base fields, and toString reuses print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxMouseEventBase_Unknown(
    type: LxMouseEventType,
    x: Int,
    y: Int,
    xAbs: Int,
    yAbs: Int,
    clickCount: Int,
    causedByTouchEvent: Boolean,
    button: Int,
    popupTrigger: Boolean,
    modifiers: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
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
), IUnknownInstance {
    companion object : IMarshaller<LxMouseEventBase_Unknown> {
        override val _type: KClass<LxMouseEventBase_Unknown> = LxMouseEventBase_Unknown::class
        
        /**
         * A getter rather than a stored value, so a new RdId is built from the constant on every
         * access.
         */
        override val id: RdId get() = RdId(7358748878770284080L)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxMouseEventBase_Unknown {
            // Reading is refused outright; any caller that routes this type through the serializer
            // gets a NotImplementedError.
            throw(NotImplementedError("Unknown instances should not be read via serializer"))
        }
        
        @Suppress("UNUSED_PARAMETER")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxMouseEventBase_Unknown) {
            // modifiers goes first, ahead of type, matching the read order in LxMouseWheelEvent;
            // reordering here would shift every later field by one slot for the reader.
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
            // The extra bytes follow the last base field directly, so the output is the ten base
            // fields in order, then unknownBytes.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxMouseEventBase_Unknown (")
        printer.indent {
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
        
        other as LxMouseEventBase_Unknown
        
        // Only the ten base fields are compared, so two instances that differ just in unknownId or
        // unknownBytes are equal.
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
        // Each step multiplies by 31 and adds the next field's hash, with Int overflow wrapping
        // silently; for example, if type hashed to 2 and x were 5, __r would be 2*31+5 = 67 after
        // two steps.
        var __r = 0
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
        // format.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
