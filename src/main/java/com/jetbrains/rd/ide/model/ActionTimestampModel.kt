/*
 * Declares the abstract base for timestamp models and the fallback a polymorphic read uses when it
 * meets an unregistered subtype id: the remaining payload bytes are wrapped in
 * ActionTimestampModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class ActionTimestampModel : IPrintable {
    companion object : IAbstractDeclaration<ActionTimestampModel> {
        // Subtypes without a registered serializer are kept as their raw bytes
        override fun readUnknownInstance(ctx:SerializationCtx, buffer:AbstractBuffer, unknownId:RdId, size:Int):ActionTimestampModel {
            val objectStartPosition = buffer.position
            // The length works out to exactly size, because the position was captured just above
            // and has not moved since; a size of 12 gives a 12-byte array, which the raw read then
            // fills.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ActionTimestampModel_Unknown(unknownId, unknownBytes)
        }
    }
}
