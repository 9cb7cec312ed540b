/*
 * Declares the abstract base for debugger actions. Through its companion, it turns a payload whose
 * type id is not recognised into a DebuggerActionModelBase_Unknown that keeps the raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

/**
 * Debugger action
 */ 
@Suppress("unused", "EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS", "PackageDirectoryMismatch", "UnusedImport", "UnnecessaryOptInAnnotation", "SpellCheckingInspection", "COMPATIBILITY_WARNING")
abstract class DebuggerActionModelBase : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<DebuggerActionModelBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DebuggerActionModelBase  {
            // Reads exactly size bytes, so the buffer ends just past this payload. The bytes are
            // kept unparsed, together with the id they came with.
            val unknownBytes = ByteArray(size)
            buffer.readByteArrayRaw(unknownBytes)
            return DebuggerActionModelBase_Unknown(unknownId, unknownBytes)
        }
        
        
    }
}
