/*
 * Abstract root for argument types of a children computation. When the reader meets a subtype id
 * it does not know, its companion wraps the unread bytes in a ComputeChildrenArgBase_Unknown
 * instead of failing.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

abstract class ComputeChildrenArgBase : IPrintable {
    companion object : IAbstractDeclaration<ComputeChildrenArgBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ComputeChildrenArgBase  {
            val objectStartPosition: Int = buffer.position
            // objectStartPosition was taken from buffer.position just above, so the length is
            // simply size; for example, position 40 and size 12 give 40+12-40 = 12 bytes.
            val unknownBytes: ByteArray = ByteArray(objectStartPosition + size - buffer.position)
            // Reading the raw bytes moves the buffer past the unknown object, so whatever follows
            // it is read from the right position.
            buffer.readByteArrayRaw(unknownBytes)
            return ComputeChildrenArgBase_Unknown(unknownId, unknownBytes)
        }

    }
    //pretty print
    override fun print(printer: PrettyPrinter) = super<IPrintable>.print(printer)
}
