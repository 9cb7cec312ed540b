/*
 * Carries a mouse event with ten fields held by LxMouseEventBase. The companion marshaller writes
 * modifiers first and then the remaining fields in constructor order, while the constructor takes
 * modifiers last, so read rebuilds that order. Equality requires an exact class match and all ten
 * fields to be equal. hashCode folds the same ten fields with multiplier 31 in constructor order,
 * and print and toString list them in that order too.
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

class LxMouseEvent (
    type: LxMouseEventType,//LxMouseEventBase
    x: Int,//LxMouseEventBase
    y: Int,//LxMouseEventBase
    xAbs: Int,//LxMouseEventBase
    yAbs: Int,//LxMouseEventBase
    clickCount: Int,//LxMouseEventBase
    causedByTouchEvent: Boolean,//LxMouseEventBase
    button: Int,//LxMouseEventBase
    popupTrigger: Boolean,//LxMouseEventBase
    modifiers: Int//LxMouseEventBase
) : LxMouseEventBase(type,x,y,xAbs,yAbs,clickCount,causedByTouchEvent,button,popupTrigger,modifiers) {
    //companion
    
    companion object : IMarshaller<LxMouseEvent> {
        override val _type: KClass<LxMouseEvent> = LxMouseEvent::class
        override val id: RdId get() = RdId(-1449617697353457836L)
        
        /**
         * The locals are passed to the constructor by position, and several neighbours are plain
         * Ints, so swapping two arguments such as x and y would still compile but would silently
         * exchange their values.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxMouseEvent  {
            // Fields are read in a fixed order: modifiers, type, x, y, xAbs, yAbs, clickCount,
            // causedByTouchEvent, button, popupTrigger. Any change here must be
            // mirrored in write, or every later field is read from the wrong offset.
            val modifiers = buffer.readInt();val type = buffer.readEnum<LxMouseEventType>();val x = buffer.readInt();val y = buffer.readInt();val xAbs = buffer.readInt();val yAbs = buffer.readInt();val clickCount = buffer.readInt();val causedByTouchEvent = buffer.readBool();val button = buffer.readInt();val popupTrigger = buffer.readBool();return LxMouseEvent(type,x,y,xAbs,yAbs,clickCount,causedByTouchEvent,button,popupTrigger,modifiers)
        }
        
        /**
         * ctx is not used because every field is an Int, a Bool or an enum written straight to the
         * buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxMouseEvent)  {
            // Must write exactly the same order and widths as read: one Int, one enum, then Ints with
            // Bools at positions seven and nine.
            buffer.writeInt(value.modifiers);buffer.writeEnum(value.type);buffer.writeInt(value.x);buffer.writeInt(value.y);buffer.writeInt(value.xAbs);buffer.writeInt(value.yAbs);buffer.writeInt(value.clickCount);buffer.writeBool(value.causedByTouchEvent);buffer.writeInt(value.button);buffer.writeBool(value.popupTrigger)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class comparison means an event of a different LxMouseEventBase subclass with
        // identical fields is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as LxMouseEvent
        
        // These checks cover the same ten fields that hashCode uses, which keeps equal events
        // hashing to the same value; a field added to one place must be added to the other.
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
        var __r = 0
        // Each step multiplies the running value by 31 and adds the next field's hash, so later
        // fields carry smaller weights: raising modifiers by 1 raises the hash by 1, while raising
        // x by 1 raises it by 31^8, wrapped on Int overflow.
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
    override fun print(printer: PrettyPrinter) {
        // Fields are printed in constructor order, not in wire order, so modifiers appears last
        // here even though it is serialized first.
        printer.println("LxMouseEvent (")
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
    //toString
    override fun toString(): String {
        // toString is print through a single-line printer, so all ten fields appear in one string.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
