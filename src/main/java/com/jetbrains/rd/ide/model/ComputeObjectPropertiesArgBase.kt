/*
 * Abstract root for object-property arguments. Its companion turns any subtype the reader does not
 * recognise into an opaque holder of that object's raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class ComputeObjectPropertiesArgBase () : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<ComputeObjectPropertiesArgBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ComputeObjectPropertiesArgBase  {
            val objectStartPosition = buffer.position
            // The position has not moved yet, so the length reduces to size. For example, start 40
            // and size 12 give 40+12-40 = 12 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ComputeObjectPropertiesArgBase_Unknown(unknownId, unknownBytes)
        }
        
        
    }
}
