/*
 * Places a popup at absolute screen coordinates. It is marshalled as the object id, then the
 * inherited BePosition, then x and y as Ints. Reading and writing must follow that exact sequence,
 * and print and deepClone show the same three values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Puts the popup at the screen point ([x], [y]).
 */
class BePopupPositionScreenPointContext (val x: Int, val y: Int, position: BePosition = BePosition.TOP) : BePopupPositionContext(position) {
    companion object : IMarshaller<BePopupPositionScreenPointContext> {
        override val _type: KClass<BePopupPositionScreenPointContext> = BePopupPositionScreenPointContext::class
        override val id: RdId get() = RdId(-3751099671055031094L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionScreenPointContext {
            val _id = RdId.read(buffer)
            val position = buffer.readEnum<BePosition>()
            val x = buffer.readInt()
            // Both coordinates are plain Ints, so swapping these two reads would not fail; it
            // would transpose the point. A point written as 100 then 200 must come back as x =
            // 100, y = 200.
            val y = buffer.readInt()
            // The constructor takes x and y first and position last, unlike the wire order; withId
            // attaches the id read first.
            return BePopupPositionScreenPointContext(x, y, position).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionScreenPointContext)  {
            // Write order must mirror read: id, position, then the fields.
            value.rdid.write(buffer)
            buffer.writeEnum(value.position)
            buffer.writeInt(value.x)
            // y goes last, so the record ends right after the second Int.
            buffer.writeInt(value.y)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BePopupPositionScreenPointContext (")
        printer.indent {
            print("position = "); position.print(printer); println()
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BePopupPositionScreenPointContext   {
        // The clone has no withId call, so it does not share this object's id.
        return BePopupPositionScreenPointContext(x, y, position)
    }
}
