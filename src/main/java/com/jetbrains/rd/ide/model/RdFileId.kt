/*
 * Abstract root of the file id family; its companion handles a subtype whose id this side cannot
 * map by keeping its bytes untouched.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdFileId : IPrintable {
    
    companion object : IAbstractDeclaration<RdFileId> {
        // Keeps the raw bytes of a subtype this side does not know
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdFileId {
            val objectStartPosition = buffer.position
            // The length reduces to size because position has not moved since the line above; with
            // size 12, it reads 12 raw bytes.
            val unknownBytes:ByteArray = ByteArray(objectStartPosition+size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdFileId_Unknown(unknownId, unknownBytes)
        }
        
    }
}
