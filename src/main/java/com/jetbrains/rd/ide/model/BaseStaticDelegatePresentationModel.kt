/*
 * Base for presentations that wrap another InlayPresentationModel. Its companion rebuilds subtypes
 * of unrecognized type by decoding the wrapped presentation and keeping the rest as raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class BaseStaticDelegatePresentationModel (
    val presentation: InlayPresentationModel
) : InlayPresentationModel () {
    
    companion object : IAbstractDeclaration<BaseStaticDelegatePresentationModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BaseStaticDelegatePresentationModel  {
            val objectStartPosition = buffer.position
            val presentation = ctx.serializers.readPolymorphic(ctx, buffer, InlayPresentationModel)
            // keep the unrecognized remainder of the object as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BaseStaticDelegatePresentationModel_Unknown(presentation, unknownId, unknownBytes)
        }
        
        
    }
}
