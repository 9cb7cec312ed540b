/*
 * Abstract base for operations that carry a timestamp. Its companion only rebuilds instances whose
 * type id the reader does not recognise, and it keeps their remaining bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

abstract class Operation(val timestamp: Int) : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<Operation> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): Operation  {
            val objectStartPosition = buffer.position
            val timestamp = buffer.readInt()
            // The remaining bytes are the declared size less what the timestamp used; with start
            // 100 and size 20, position 104 leaves 16 raw bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return Operation_Unknown(timestamp, unknownId, unknownBytes)
        }
    }
    //pretty print    
    override fun print(printer: PrettyPrinter) {
        // Uses the default print from IPrintable.
        super<IPrintable>.print(printer)
    }
}
