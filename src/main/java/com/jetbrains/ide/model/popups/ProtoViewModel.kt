/*
 * Abstract base for popup view models, whose companion rebuilds an instance of an unrecognized
 * subtype as ProtoViewModel_Unknown that keeps its id and undecoded bytes.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class ProtoViewModel : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<ProtoViewModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ProtoViewModel  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // The remaining length equals size minus what the id consumed, counted from the
            // object's start, so exactly this object's payload is copied.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ProtoViewModel_Unknown(unknownId, unknownBytes).withId(_id) as ProtoViewModel
        }
        
        
    }
}
