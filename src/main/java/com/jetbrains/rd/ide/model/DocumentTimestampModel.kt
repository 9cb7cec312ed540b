/*
 * Carries a document identifier together with a document version as an ActionTimestampModel that
 * can cross the protocol. The companion object acts as the marshaller. It writes the identifier
 * polymorphically and then the version, and read must consume them in that same order. Equality,
 * hashing and printing all use both fields, and toString is built on print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE", "PackageDirectoryMismatch", "UnusedImport", "unused", "LocalVariableName", "CanBeVal", "PrivatePropertyName", "PublicApiImplicitType", "RemoveRedundantBackticks", "UnnecessaryVariable", "SpellCheckingInspection")
class DocumentTimestampModel(
        val documentId : RdDocumentId,
        val version : RdDocumentVersion
) : ActionTimestampModel()
{
    //companion
    
    companion object : IMarshaller<DocumentTimestampModel> {
        override val _type: KClass<DocumentTimestampModel> = DocumentTimestampModel::class
        /**
         * The id is fixed and identifies this type on the wire, so it must stay equal to the id
         * the other side uses for the same type.
         */
        override val id: RdId get() = RdId(-2250939368686404191L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocumentTimestampModel  {
            // The identifier is read polymorphically, so its concrete subtype comes from what the
            // writer put in the buffer rather than from this call.
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            // The version goes through RdDocumentVersion's own marshaller, which matches the
            // non-polymorphic write below.
            val version = RdDocumentVersion.read(ctx, buffer)
            return DocumentTimestampModel(documentId, version)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocumentTimestampModel)  {
            // The order must mirror read: first the identifier, then the version.
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            RdDocumentVersion.write(ctx, buffer, value.version)
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The check compares exact classes, so an instance of a subclass never equals this one,
        // even when its fields match.
        if (other == null || other::class != this::class) return false
        
        other as DocumentTimestampModel
        
        if (documentId != other.documentId) return false
        if (version != other.version) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Example: if documentId hashes to 3 and version to 5, the result is (0*31+3)*31+5 = 98.
        __r = __r*31 + documentId.hashCode()
        __r = __r*31 + version.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DocumentTimestampModel (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("version = "); version.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
