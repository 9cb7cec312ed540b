/*
 * Popup position context that carries only a BePosition and no anchor data. Its marshaller writes
 * the id and then the position enum, and read takes them back in the same order before restoring
 * the id. print renders the position inside an indented block, and deepClone builds a fresh
 * instance with the same position.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BePopupPositionDataContextContext (
  position: BePosition = BePosition.TOP
) : BePopupPositionContext(position) {
  companion object : IMarshaller<BePopupPositionDataContextContext> {
    override val _type: KClass<BePopupPositionDataContextContext> = BePopupPositionDataContextContext::class
    override val id: RdId get() = RdId(5136348001016605577L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionDataContextContext  {
      val _id = RdId.read(buffer)
      val position = buffer.readEnum<BePosition>()
      // withId attaches the id read from the stream, so the rebuilt object keeps the sender's
      // identity rather than an unset one.
      return BePopupPositionDataContextContext(position).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionDataContextContext)  {
      value.rdid.write(buffer)
      buffer.writeEnum(value.position)
    }
    
  }
  
  
  
  override fun print(printer: PrettyPrinter)  {
    printer.println("BePopupPositionDataContextContext (")
    printer.indent {
      print("position = "); position.print(printer); println()
    }
    printer.print(")")
  }
  override fun deepClone(): BePopupPositionDataContextContext  {
    return BePopupPositionDataContextContext(
      position
    )
  }
  
}
