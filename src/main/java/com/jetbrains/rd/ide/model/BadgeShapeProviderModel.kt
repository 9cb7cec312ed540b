/*
 * Base for badge shapes that carries the border shared by every subtype. Its companion rebuilds
 * shapes of unrecognized type as BadgeShapeProviderModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class BadgeShapeProviderModel (
    val border: Double
) : IPrintable {
    
    companion object : IAbstractDeclaration<BadgeShapeProviderModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BadgeShapeProviderModel  {
            val objectStartPosition = buffer.position
            val border = buffer.readDouble()
            // keep the unrecognized remainder of the object as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BadgeShapeProviderModel_Unknown(border, unknownId, unknownBytes)
        }
        
        
    }
}
