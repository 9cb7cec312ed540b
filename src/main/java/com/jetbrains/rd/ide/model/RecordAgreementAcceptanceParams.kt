/*
 * Holds one agreement acceptance as three immutable strings: product code, document name and
 * accepted version. Its companion object is the marshaller that writes these three values to a
 * buffer as strings in a fixed order and reads them back in that same order. Equality and hash
 * code both take all three fields into account, and print renders them as an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RecordAgreementAcceptanceParams (
    val productCode: String,
    val documentName: String,
    val acceptedVersionString: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RecordAgreementAcceptanceParams> {
        override val _type: KClass<RecordAgreementAcceptanceParams> = RecordAgreementAcceptanceParams::class
        /**
         * A new RdId is built from the same constant on each access, so every caller sees an equal
         * id for this type.
         */
        override val id: RdId get() = RdId(8367745538674717443)
        
        /**
         * The three fields must be read in the order write emits them. All three are strings, so a
         * swapped order would not fail; it would silently put values into the wrong fields.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RecordAgreementAcceptanceParams  {
            val productCode = buffer.readString()
            val documentName = buffer.readString()
            val acceptedVersionString = buffer.readString()
            return RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersionString)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RecordAgreementAcceptanceParams)  {
            buffer.writeString(value.productCode)
            buffer.writeString(value.documentName)
            buffer.writeString(value.acceptedVersionString)
        }
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The classes are compared exactly, so an object of any other class is never equal, even
        // if it has matching values.
        if (other == null || other::class != this::class) return false
        
        other as RecordAgreementAcceptanceParams
        
        if (productCode != other.productCode) return false
        if (documentName != other.documentName) return false
        if (acceptedVersionString != other.acceptedVersionString) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The field hashes are combined with a multiplier of 31. For example, field hashes of 1, 2
        // and 3 give ((0*31+1)*31+2)*31+3 = 1026.
        __r = __r*31 + productCode.hashCode()
        __r = __r*31 + documentName.hashCode()
        __r = __r*31 + acceptedVersionString.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RecordAgreementAcceptanceParams (")
        // Inside the indented block, each field is printed on its own line as "name = value".
        printer.indent {
            print("productCode = "); productCode.print(printer); println()
            print("documentName = "); documentName.print(printer); println()
            print("acceptedVersionString = "); acceptedVersionString.print(printer); println()
        }
        printer.print(")")
    }
}
