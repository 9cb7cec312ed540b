/*
 * Abstract base for editor versions whose companion keeps payloads with an unrecognized type id as
 * raw bytes inside RdAbstractEditorVersion_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdAbstractEditorVersion (
) : IPrintable
{
    //companion
    
    companion object : IAbstractDeclaration<RdAbstractEditorVersion> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdAbstractEditorVersion  {
            val objectStartPosition = buffer.position
            // The position has not moved since the previous line, so the array is exactly size
            // bytes; at position 40 with size 12 it holds 12 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdAbstractEditorVersion_Unknown(unknownId, unknownBytes)
        }
        
    }
}
