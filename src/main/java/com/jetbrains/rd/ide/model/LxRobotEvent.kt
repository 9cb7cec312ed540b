/*
 * Holds one event record made of an enum type, an optional LxPoint and three integers, and turns
 * it into bytes on an rd buffer and back through its companion marshaller. The read and write
 * methods must walk the fields in the same order (type, buttons, point, amount, keyCode), or the
 * other side decodes values into the wrong fields. The equals and hashCode methods both cover all
 * five fields, so two events that are equal also hash alike. The print method renders the record
 * as an indented block for logs.
 */
package com.jetbrains.rd.ide.model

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

data class LxRobotEvent (
    val type: LxRobotEventType,
    val buttons: Int,
    val point: LxPoint?,
    val amount: Int,
    val keyCode: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<LxRobotEvent> {
        override val _type: KClass<LxRobotEvent> = LxRobotEvent::class
        
        /**
         * A new RdId is built from the same fixed constant on every access, so the id stays the
         * same for this type.
         */
        override val id: RdId get() = RdId(-1449486025102900049L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxRobotEvent  {
            // The read order here mirrors write below; adding a field means adding it at the same
            // position in both methods.
            val type = buffer.readEnum<LxRobotEventType>()
            val buttons = buffer.readInt()
            // Because point may be null, readNullable decodes an LxPoint only when writeNullable
            // recorded one. The amount and keyCode fields follow right after, whether or not a
            // point was read.
            val point = buffer.readNullable{LxPoint.read(ctx, buffer)}
            val amount = buffer.readInt()
            val keyCode = buffer.readInt()
            return LxRobotEvent(type, buttons, point, amount, keyCode)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxRobotEvent)  {
            buffer.writeEnum(value.type)
            buffer.writeInt(value.buttons)
            buffer.writeNullable(value.point) { LxPoint.write(ctx, buffer, it) }
            buffer.writeInt(value.amount)
            buffer.writeInt(value.keyCode)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison is used in place of an is-check, and it rejects null before the
        // cast on the next step.
        if (other == null || other::class != this::class) return false
        
        other as LxRobotEvent
        
        if (type != other.type) return false
        if (buttons != other.buttons) return false
        if (point != other.point) return false
        if (amount != other.amount) return false
        if (keyCode != other.keyCode) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + type.hashCode()
        __r = __r*31 + buttons.hashCode()
        // A null point adds 0, so for a null point this step just gives the previous __r times 31.
        __r = __r*31 + if (point != null) point.hashCode() else 0
        __r = __r*31 + amount.hashCode()
        __r = __r*31 + keyCode.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxRobotEvent (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("buttons = "); buttons.print(printer); println()
            print("point = "); point.print(printer); println()
            print("amount = "); amount.print(printer); println()
            print("keyCode = "); keyCode.print(printer); println()
        }
        // The closing bracket is printed without a newline, which leaves line breaking to the
        // caller.
        printer.print(")")
    }
}
