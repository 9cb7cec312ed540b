/*
 * RdMarkupModelBase is the abstract bindable base for markup models. Its companion lets the
 * serializer keep an object whose polymorphic type id it cannot match: it reads the object's rd id
 * and stores the rest of its bytes raw in an RdMarkupModelBase_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class RdMarkupModelBase : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<RdMarkupModelBase> {
        /**
         * size counts from objectStartPosition and includes the id. For example, an object
         * starting at 100 with size 40 whose id read leaves position at 108 yields a 32-byte
         * array, which ends the read exactly at 140.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdMarkupModelBase  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdMarkupModelBase_Unknown(unknownId, unknownBytes).withId(_id)
        }
        
        
    }
}
