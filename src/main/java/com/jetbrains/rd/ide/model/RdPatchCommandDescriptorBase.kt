/*
 * Abstract root of the patch-command descriptors, whose companion turns a payload with an
 * unrecognized type id into an Unknown instance that keeps its raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdPatchCommandDescriptorBase : IPrintable {
  companion object : IAbstractDeclaration<RdPatchCommandDescriptorBase> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdPatchCommandDescriptorBase  {
      // Nothing is read before the array is sized, so its length is exactly size: a size of 12
      // reads 12 bytes.
      val objectStartPosition = buffer.position;
      // keep the raw payload of a type this side does not know
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position); buffer.readByteArrayRaw(unknownBytes);
      return RdPatchCommandDescriptorBase_Unknown(unknownId, unknownBytes)
    }

  }
}
