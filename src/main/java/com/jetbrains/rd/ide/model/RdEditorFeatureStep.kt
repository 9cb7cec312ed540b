/*
 * Abstract editor change that is also an RdFeatureItem. Its companion reads unrecognized subtypes
 * as RdEditorFeatureStep_Unknown, decoding the TextControlId and keeping the remaining bytes of
 * the declared size untouched.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class RdEditorFeatureStep(editorId: TextControlId) : RdEditorChange(editorId), RdFeatureItem {
  companion object : IAbstractDeclaration<RdEditorFeatureStep> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdEditorFeatureStep  {
      // The remaining length is start plus size minus the position after the id, so reading stops
      // at the end of this object.
      val objectStartPosition = buffer.position
      val editorId = TextControlId.read(ctx, buffer)
      // the rest of the object is kept as raw bytes
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      return RdEditorFeatureStep_Unknown(editorId, unknownId, unknownBytes)
    }
    
  }
}
