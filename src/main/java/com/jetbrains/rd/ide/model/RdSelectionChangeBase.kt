/*
 * Abstract base for editor selection changes that are also caret model changes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class RdSelectionChangeBase(
    editorId: TextControlId
) : RdEditorChange(editorId), RdCaretModelChange {
    //companion
    
    companion object : IAbstractDeclaration<RdSelectionChangeBase> {
        /**
         * Handles a subtype id this side cannot read: it decodes the shared editorId, then keeps
         * the rest of the object's size bytes raw; for example, starting at position 100 with size
         * 40 and editorId ending at 112 leaves a 28-byte array.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdSelectionChangeBase {
            val objectStartPosition = (buffer.position)
            val editorId = TextControlId.read(ctx, buffer)
            val unknownBytes = ByteArray(objectStartPosition + size - (buffer.position))
            buffer.readByteArrayRaw(unknownBytes)
            return RdSelectionChangeBase_Unknown(editorId, unknownId, unknownBytes)
        }
        
        
    }
}
