/*
 * Pairs a popup's anchor point with a BePosition and carries both over the rd protocol. The
 * companion marshaller writes the object's id, then the position enum, then the point, and read
 * consumes them in that same order, so the two methods must change together. The init block
 * registers the point as a bindable child so it is bound together with this object.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BePopupPositionComponentContext (
  val point: BePopupRelativePoint,
  position: BePosition = BePosition.TOP
) : BePopupPositionContext(position) {
  /**
   * The id tags this concrete subtype in the serialized stream, separate from the per-instance
   * rdid written first by write.
   */
  companion object : IMarshaller<BePopupPositionComponentContext> {
    override val _type: KClass<BePopupPositionComponentContext> = BePopupPositionComponentContext::class
    override val id: RdId get() = RdId(-8735335108460426767L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionComponentContext  {
      val _id = RdId.read(buffer)
      val position = buffer.readEnum<BePosition>()
      val point = BePopupRelativePoint.read(ctx, buffer)
      // withId reattaches the id read first, so the rebuilt object keeps the identity it was sent
      // with.
      return BePopupPositionComponentContext(point, position).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionComponentContext)  {
      value.rdid.write(buffer)
      buffer.writeEnum(value.position)
      BePopupRelativePoint.write(ctx, buffer, value.point)
    }
    
  }
  init {
    bindableChildren.add("point" to point)
  }
  
  
  
  override fun print(printer: PrettyPrinter)  {
    printer.println("BePopupPositionComponentContext (")
    printer.indent {
      print("point = "); point.print(printer); println()
      print("position = "); position.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * Only the point is deep-cloned; position is an enum value and is passed through as is.
   */
  override fun deepClone(): BePopupPositionComponentContext  {
    return BePopupPositionComponentContext(
      point.deepClonePolymorphic(),
      position
    )
  }
  
}
