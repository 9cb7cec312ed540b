/*
 * Represents the acknowledged-and-accepted case of AgreementAcceptanceResultModel, which may carry
 * a newer agreement document. Equality and hashing depend only on the exact runtime class and on
 * newerDocument. The companion marshaller stores that nullable document by delegating to
 * AgreementDocumentModel's own read and write inside nullable wrappers, so a missing document
 * round-trips as null.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class AgreementAcceptanceResult_AckAcceptedModel (
    val newerDocument: AgreementDocumentModel?
) : AgreementAcceptanceResultModel()
{
    //equality
    
    override fun equals(other: Any?): Boolean   {
        if (this === other) return true
        // Compares exact runtime classes, so an instance never equals an object of a different
        // subclass, even one with the same document.
        if (other == null || other::class != this::class) return false
        
        other as AgreementAcceptanceResult_AckAcceptedModel
        
        if (newerDocument != other.newerDocument) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int   {
        var __r = 0
        // For a null document, Kotlin's nullable hashCode gives 0, so the result is 0*31+0 = 0.
        __r = __r*31 + newerDocument.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AgreementAcceptanceResult_AckAcceptedModel (")
        printer.indent {
            print("newerDocument = "); newerDocument.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders through print in single-line mode, so toString and print always show the same
     * fields.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
    
    companion object : IMarshaller<AgreementAcceptanceResult_AckAcceptedModel> {
        override val _type: KClass<AgreementAcceptanceResult_AckAcceptedModel> = AgreementAcceptanceResult_AckAcceptedModel::class
        override val id: RdId get() = RdId(-5634717838509583123)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AgreementAcceptanceResult_AckAcceptedModel  {
            // Must mirror the writeNullable call in write: the nullable marker and the document
            // body are read back in the same layout they were written.
            val newerDocument = buffer.readNullable { AgreementDocumentModel.read(ctx, buffer) }
            return AgreementAcceptanceResult_AckAcceptedModel(newerDocument)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AgreementAcceptanceResult_AckAcceptedModel) {
            // A null document is written as absent and read back as null, with no call to
            // AgreementDocumentModel.write.
            buffer.writeNullable(value.newerDocument) { AgreementDocumentModel.write(ctx, buffer, it) }
        }
        
        
    }
}
