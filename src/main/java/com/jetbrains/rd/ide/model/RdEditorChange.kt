/*
 * Abstract base for patch items tied to one editor by a TextControlId. Its companion turns
 * payloads of unrecognized subtypes into RdEditorChange_Unknown, decoding only the editor id and
 * keeping the rest opaque.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class RdEditorChange(val editorId: TextControlId) : RdPatchItem() {
  
  companion object : IAbstractDeclaration<RdEditorChange> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdEditorChange  {
      // size counts bytes from the object start. With a start of 100, a size of 40 and the id
      // ending at 112, 28 bytes are left to copy.
      val objectStartPosition = buffer.position
      val editorId = TextControlId.read(ctx, buffer)
      // the rest of the object is kept as raw bytes
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      return RdEditorChange_Unknown(editorId, unknownId, unknownBytes)
    }
    
  }
}
