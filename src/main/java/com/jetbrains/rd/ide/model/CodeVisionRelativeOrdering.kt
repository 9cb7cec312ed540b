/*
 * Serves as the abstract base for code vision ordering constraints. Its companion handles subtype
 * ids that no registered marshaller knows, reading their payload as raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class CodeVisionRelativeOrdering() : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<CodeVisionRelativeOrdering> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): CodeVisionRelativeOrdering  {
            // The start position is captured just before reading, so the array length works out to
            // exactly size: for size 12 the value is p + 12 − p = 12 bytes, consumed in full.
            val objectStartPosition = buffer.position
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The unread payload and its id are kept together in
            // CodeVisionRelativeOrdering_Unknown instead of being dropped.
            return CodeVisionRelativeOrdering_Unknown(unknownId, unknownBytes)
        }
        
        
    }
}
