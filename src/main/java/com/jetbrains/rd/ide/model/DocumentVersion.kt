/*
 * Wraps a TextBufferVersion as an AbstractDocumentVersion that can be sent over the protocol. Both
 * directions of the companion marshaller delegate to TextBufferVersionMarshaller and add nothing
 * of their own. The wire form is therefore exactly that marshaller's output. Equality, hashing and
 * printing all rest on the single wrapped value.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.rdtext.intrinsics.TextBufferVersion
import com.jetbrains.rd.rdtext.intrinsics.TextBufferVersionMarshaller
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE", "PackageDirectoryMismatch", "UnusedImport", "unused", "LocalVariableName", "CanBeVal", "PrivatePropertyName", "PublicApiImplicitType", "RemoveRedundantBackticks", "UnnecessaryVariable", "SpellCheckingInspection")
class DocumentVersion (
        val value : TextBufferVersion
) : AbstractDocumentVersion()
{
    //companion
    
    companion object : IMarshaller<DocumentVersion> {
        override val _type: KClass<DocumentVersion> = DocumentVersion::class
        /**
         * The fixed id names this type on the wire, and both sides must agree on it.
         */
        override val id: RdId get() = RdId(-6121988894203728214L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocumentVersion  {
            // No type tag or extra field is read, only the wrapped version.
            val value = TextBufferVersionMarshaller.read(ctx, buffer)
            return DocumentVersion(value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocumentVersion)  {
            TextBufferVersionMarshaller.write(ctx, buffer, value.value)
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison means a subclass instance is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as DocumentVersion
        
        if (value != other.value) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With a single field the result is simply value.hashCode(), because 0*31 adds nothing.
        __r = __r*31 + value.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DocumentVersion (")
        printer.indent {
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
