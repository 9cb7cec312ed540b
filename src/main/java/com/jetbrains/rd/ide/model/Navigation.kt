/*
 * Abstract base for navigation targets scoped to a project. Its companion handles a subtype the
 * serializers don't recognize: it reads the project id, keeps the rest of the object as raw bytes
 * and wraps both with the unknown id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class Navigation (projectId: RdProjectId) : RdProjectAware(projectId) {
  companion object : IAbstractDeclaration<Navigation> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): Navigation  {
      // The start position plus size marks where the object ends, so the raw byte count is
      // whatever the project id did not consume.
      val objectStartPosition = buffer.position
      val projectId = RdProjectId.read(ctx, buffer)
      // the rest of an unrecognized subtype is kept as raw bytes
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      return Navigation_Unknown(projectId, unknownId, unknownBytes)
    }
  }
  
  
}
