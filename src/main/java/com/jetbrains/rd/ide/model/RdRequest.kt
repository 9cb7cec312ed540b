/*
 * Abstract base for request types, whose companion handles request ids that have no known
 * marshaller on this side.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdRequest : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<RdRequest> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdRequest  {
            // position is taken just before reading, so the array length is simply size. Those raw
            // bytes are kept together with the unknown id in RdRequest_Unknown.
            val position = buffer.position
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdRequest_Unknown(unknownId, unknownBytes)
        }
        
        
    }
}
