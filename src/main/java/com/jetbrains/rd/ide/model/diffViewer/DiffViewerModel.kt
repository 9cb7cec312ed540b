/*
 * The abstract base for diff viewer models that are sent polymorphically. Its companion lets a
 * reader accept a subclass whose type id it does not know: the object's remaining bytes are kept
 * raw in a DiffViewerModel_Unknown, and the id is restored on it.
 */
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class DiffViewerModel 
    : RdBindableBase() {
    companion object : IAbstractDeclaration<DiffViewerModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DiffViewerModel  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // size counts from the object's start, id included. For example, if the object starts
            // at 100 with size 40 and the position is 108 after the id, then 32 bytes are copied.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DiffViewerModel_Unknown(unknownId, unknownBytes).withId(_id)
        }
    }
}
