/*
 * Stands in for a popup position context whose subtype the reader has no marshaller for. It keeps
 * the position it could decode plus the trailing bytes it could not. Writing replays the id, the
 * position and those raw bytes in the order they were read, so the data can be passed on
 * unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BePopupPositionContext_Unknown (
  position: BePosition = BePosition.TOP,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : BePopupPositionContext(position), IUnknownInstance {
  companion object : IMarshaller<BePopupPositionContext_Unknown> {
    override val _type: KClass<BePopupPositionContext_Unknown> = BePopupPositionContext_Unknown::class
    override val id: RdId get() = RdId(-5350970448804100677L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionContext_Unknown  {
      // These objects are built by BePopupPositionContext.readUnknownInstance, which is given the
      // payload size; read has no size parameter, so it throws instead.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionContext_Unknown)  {
      value.rdid.write(buffer)
      buffer.writeEnum(value.position)
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
  }
  
  override fun print(printer: PrettyPrinter)  {
    printer.println("BePopupPositionContext_Unknown (")
    printer.indent {
      print("position = "); position.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * The copy shares the same unknownBytes array rather than duplicating it.
   */
  override fun deepClone(): BePopupPositionContext_Unknown  {
    return BePopupPositionContext_Unknown(
      position,
      unknownId,
      unknownBytes
    )
  }
  
}
