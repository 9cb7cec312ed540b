/*
 * Is the declined variant of LicenseListResultModel, holding an error code and a message. Both
 * fields are non-null strings. The companion marshaller writes errorCode and then message, and
 * read takes them back in that same order. equals and hashCode use both fields. print and toString
 * render them in the same indented or single-line form as the list variant.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LicenseListResult_RequestDeclinedModel (
    
    val errorCode: String,
    val message: String
) : LicenseListResultModel()
 {
    companion object : IMarshaller<LicenseListResult_RequestDeclinedModel> {
        override val _type: KClass<LicenseListResult_RequestDeclinedModel> = LicenseListResult_RequestDeclinedModel::class
        override val id: RdId get() = RdId(5063793686566861378)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LicenseListResult_RequestDeclinedModel  {
            // errorCode has to be read before message to match write; swapping only one side would
            // exchange the two values without any error.
            val errorCode = buffer.readString()
            val message = buffer.readString()
            return LicenseListResult_RequestDeclinedModel(errorCode, message)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LicenseListResult_RequestDeclinedModel)  {
            buffer.writeString(value.errorCode)
            buffer.writeString(value.message)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, and a null other returns false.
        if (other?.javaClass != javaClass) return false
        
        other as LicenseListResult_RequestDeclinedModel
        
        if (errorCode != other.errorCode) return false
        if (message != other.message) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // For errorCode "a" and message "b" this gives 97 * 31 + 98 = 3105, so swapping the two
        // values changes the hash.
        __r = __r * 31 + errorCode.hashCode()
        __r = __r * 31 + message.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("LicenseListResult_RequestDeclinedModel (")
        printer.indent {
            print("errorCode = "); errorCode.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * toString uses a single-line printer, so both fields show up on one line.
     */
    override fun toString() : String {val printer = PrettyPrinter().singleLine(); print(printer); return printer.toString()}
}
