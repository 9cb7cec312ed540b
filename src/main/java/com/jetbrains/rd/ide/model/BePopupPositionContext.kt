/*
 * Base class for popup position contexts. It holds the BePosition shared by every subtype. Its
 * companion rebuilds instances whose subtype id the reader does not recognize, turning them into
 * BePopupPositionContext_Unknown objects that keep the bytes they could not parse.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class BePopupPositionContext (
  val position: BePosition = BePosition.TOP
) : RdBindableBase() {
  companion object : IAbstractDeclaration<BePopupPositionContext> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BePopupPositionContext  {
      val objectStartPosition = buffer.position
      val _id = RdId.read(buffer)
      val position = buffer.readEnum<BePosition>()
      // size is counted from objectStartPosition, so whatever is left after the id and position is
      // kept raw; for example, size 40 with 12 bytes already read leaves a 28-byte array.
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position).apply { buffer.readByteArrayRaw(this) }
      return BePopupPositionContext_Unknown(position, unknownId, unknownBytes).withId(_id)
    }
    
  }
  
  
  
  
}
