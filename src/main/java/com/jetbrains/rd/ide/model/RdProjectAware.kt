/*
 * Serves as the base for values tied to a non-null RdProjectId, and its companion turns the
 * payload of an unrecognised subtype into an RdProjectAware_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdProjectAware (
  val projectId: RdProjectId
) : IPrintable {
  //companion
  
  companion object : IAbstractDeclaration<RdProjectAware> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdProjectAware  {
      val objectStartPosition = buffer.position
      val projectId = RdProjectId.read(ctx, buffer)
      // Counts the bytes left in the object after projectId: with a start of 100, a size of 40 and
      // a position of 112, 28 bytes are kept.
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      return RdProjectAware_Unknown(projectId, unknownId, unknownBytes)
    }
    
  }
}
