/*
 * Acts as the abstract base for transparent editor changes. When a peer sends a subtype that this
 * side does not recognize, it rebuilds that subtype as an unknown instance, which keeps the editor
 * id and leaves the remaining bytes unparsed.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

//transparent hierarchy points
@Suppress("unused")
abstract class RdTransparentEditorChange(editorId: TextControlId) : RdEditorChange(editorId), RdTransparentItem {
  companion object : IAbstractDeclaration<RdTransparentEditorChange> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdTransparentEditorChange {
      val unknownStartPosition = buffer.position

      val editorId = TextControlId.read(ctx, buffer)

      // size counts bytes from the start position, so after the id the leftover is start + size -
      // current position. For example, a start of 100, a size of 20 and an id ending at 108 leave
      // 12 raw bytes.
      val unknownBytes = ByteArray(unknownStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      return RdTransparentEditorChange_Unknown(editorId, unknownId, unknownBytes)
    }
  }
}
