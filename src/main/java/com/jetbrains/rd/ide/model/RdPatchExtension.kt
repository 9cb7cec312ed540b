/*
 * Abstract base for patch extensions, whose companion covers an incoming instance with an
 * unrecognised id by keeping its raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdPatchExtension : IPrintable {
    companion object : IAbstractDeclaration<RdPatchExtension> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdPatchExtension  {
            // size gives the payload length, so exactly that many bytes are copied out and kept
            // unparsed with unknownId in RdPatchExtension_Unknown.
            val unknownBytes = ByteArray(size)
            buffer.readByteArrayRaw(unknownBytes)
            return RdPatchExtension_Unknown(unknownId, unknownBytes)
        }
        
    }
}
