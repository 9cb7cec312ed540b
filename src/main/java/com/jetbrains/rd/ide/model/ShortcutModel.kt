/*
 * Abstract printable base for shortcut models; its companion reads instances of unregistered
 * subtypes as raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class ShortcutModel : IPrintable {
    companion object : IAbstractDeclaration<ShortcutModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ShortcutModel {
            val objectStartPosition = buffer.position
            // The array length is objectStartPosition + size - buffer.position, which equals size
            // because nothing is read in between; for example, size 12 yields 12 bytes.
            return ShortcutModel_Unknown(unknownId, ByteArray(objectStartPosition + size - buffer.position).also{buffer.readByteArrayRaw(it)})
        }
        
        
    }
    
    
}
