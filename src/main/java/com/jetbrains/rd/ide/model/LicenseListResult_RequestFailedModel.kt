/*
 * Represents a failed license-list request as one variant of LicenseListResultModel, carrying only
 * an error message. The companion marshaller writes and reads that single string, so an instance
 * can cross the rd protocol and be rebuilt on the other side. Equality, hashing and printing all
 * depend on the message alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LicenseListResult_RequestFailedModel (
    val errorMessage: kotlin.String
) : LicenseListResultModel()
 {
    companion object : IMarshaller<LicenseListResult_RequestFailedModel> {
        override val _type: KClass<LicenseListResult_RequestFailedModel> = LicenseListResult_RequestFailedModel::class
        /**
         * The getter builds a new RdId on every access, always from the same constant, so both
         * sides of the connection can resolve this type to this marshaller.
         */
        override val id: RdId get() = RdId(-6097317602529668781L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LicenseListResult_RequestFailedModel  {
            // The whole payload is this one string, so it must match exactly what write puts into
            // the buffer.
            val errorMessage = buffer.readString()
            return LicenseListResult_RequestFailedModel(errorMessage)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LicenseListResult_RequestFailedModel)  {
            buffer.writeString(value.errorMessage)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rather than using an is-check means an instance of any subclass
        // never equals an instance of this class.
        if (other?.javaClass != javaClass) return false
        
        other as LicenseListResult_RequestFailedModel
        
        if (errorMessage != other.errorMessage) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, this yields just the message's own hash: for "x" it is 0*31 +
        // "x".hashCode().
        __r = __r*31 + errorMessage.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("LicenseListResult_RequestFailedModel (")
        printer.indent {
            print("errorMessage = "); errorMessage.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * A single-line printer folds the multi-line layout of print into one line.
     */
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
