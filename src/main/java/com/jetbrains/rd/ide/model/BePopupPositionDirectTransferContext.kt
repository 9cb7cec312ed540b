/*
 * Holds a popup position given as raw x and y coordinates, plus a luxId and a BePosition, and
 * moves it across the wire through its companion marshaller. write emits the entity id, then
 * position, luxId, x and y, and read consumes them in exactly that order before reattaching the id
 * with withId. Changing one method without the other would misalign every later field. print
 * renders the fields for debugging, and deepClone rebuilds the object from the same values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.*
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


class BePopupPositionDirectTransferContext (
  val luxId: Int,
  val x: Int,
  val y: Int,
  position: BePosition = BePosition.TOP
) : BePopupPositionContext(position)
{
    //companion
    
    companion object : IMarshaller<BePopupPositionDirectTransferContext> {
        override val _type: KClass<BePopupPositionDirectTransferContext> = BePopupPositionDirectTransferContext::class
        override val id: RdId get() = RdId(-7483903554368308356)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionDirectTransferContext  {
            // The id is read first so it can be restored on the new instance by withId.
            val _id = RdId.read(buffer)
            // The inherited position precedes the subclass fields on the wire, even though it is
            // the last constructor parameter.
            val position = buffer.readEnum<BePosition>()
            val luxId = buffer.readInt()
            val x = buffer.readInt()
            val y = buffer.readInt()
            return BePopupPositionDirectTransferContext(luxId, x, y, position).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionDirectTransferContext)  {
            value.rdid.write(buffer)
            buffer.writeEnum(value.position)
            buffer.writeInt(value.luxId)
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
        }
        
        
    }
    //methods
    override fun print(printer: PrettyPrinter) {
        printer.println("BePopupPositionDirectTransferContext (")
        printer.indent {
            print("luxId = "); luxId.print(printer); println()
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            // print lists position last; print order has no bearing on the wire order.
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BePopupPositionDirectTransferContext   {
        // Every field is an Int or an enum constant, so copying the values gives an independent
        // clone.
        return BePopupPositionDirectTransferContext(
            luxId,
            x,
            y,
            position
        )
    }
}
