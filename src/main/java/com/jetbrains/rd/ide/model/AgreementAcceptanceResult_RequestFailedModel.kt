/*
 * Represents the failure case of AgreementAcceptanceResultModel, carrying a single non-null error
 * message. Equality requires the same runtime class and an equal message, and the hash is built
 * only from that message. The companion marshaller writes the message as a plain string and reads
 * it back, so an empty message round-trips unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class AgreementAcceptanceResult_RequestFailedModel (
    val errorMessage: kotlin.String
) : AgreementAcceptanceResultModel()
{
    //equality
    
    override fun equals(other: Any?): Boolean   {
        if (this === other) return true
        // Uses an exact class check rather than an instance check, so objects of other
        // AgreementAcceptanceResultModel variants are never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as AgreementAcceptanceResult_RequestFailedModel
        
        if (errorMessage != other.errorMessage) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int   {
        var __r = 0
        // The seed starts at 0, so the hash is 0*31 plus the message hash, which equals the
        // message's own hash code.
        __r = __r*31 + errorMessage.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AgreementAcceptanceResult_RequestFailedModel (")
        printer.indent {
            print("errorMessage = "); errorMessage.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Single-line pretty printing keeps toString in step with print.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
    
    companion object : IMarshaller<AgreementAcceptanceResult_RequestFailedModel> {
        override val _type: KClass<AgreementAcceptanceResult_RequestFailedModel> = AgreementAcceptanceResult_RequestFailedModel::class
        // This id lets polymorphic serialization tell this variant apart from the other result
        // models.
        override val id: RdId get() = RdId(523967270655559953)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AgreementAcceptanceResult_RequestFailedModel  {
            // Reads exactly the one string that write emits, with no presence flag, since the
            // message cannot be null.
            val errorMessage = buffer.readString()
            return AgreementAcceptanceResult_RequestFailedModel(errorMessage)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AgreementAcceptanceResult_RequestFailedModel) {
            buffer.writeString(value.errorMessage)
        }
        
        
    }
}
