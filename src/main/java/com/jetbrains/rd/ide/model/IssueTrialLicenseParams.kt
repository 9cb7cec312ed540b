/*
 * Bundles a product code, taken from GetLicensesParams, with a list of consent option strings. The
 * companion marshaller writes the product code first and the list second. read must consume them
 * in that same order, then pass them to the constructor in its reversed argument order. Equality
 * and hashing cover both fields and require the exact runtime class. toString reuses print on a
 * single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class IssueTrialLicenseParams (
    val consentOptions: List<String>,
    productCode: String
) : GetLicensesParams(productCode)
{
    //companion
    
    companion object : IMarshaller<IssueTrialLicenseParams> {
        override val _type: KClass<IssueTrialLicenseParams> = IssueTrialLicenseParams::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IssueTrialLicenseParams  {
            // The order must mirror write: product code first, then the list, even though the
            // constructor takes the list first.
            val productCode = buffer.readString()
            // Each element is read back as a plain string, matching writeString in write.
            val consentOptions = buffer.readList { buffer.readString() }
            return IssueTrialLicenseParams(consentOptions, productCode)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IssueTrialLicenseParams)  {
            buffer.writeString(value.productCode)
            buffer.writeList(value.consentOptions) { v -> buffer.writeString(v) }
        }
        
        
        /**
         * Constant type id for this marshaller; both sides must agree on it for values to be
         * matched.
         */
        override val id = RdId(-6504330492263269161)
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes means an instance never equals an instance of a subclass, even
        // when the fields match.
        if (other == null || other::class != this::class) return false
        
        other as IssueTrialLicenseParams
        
        if (consentOptions != other.consentOptions) return false
        if (productCode != other.productCode) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With list hash L and code hash P the result is (0*31+L)*31+P = 31L+P, and Int overflow
        // wraps silently.
        __r = __r*31 + consentOptions.hashCode()
        __r = __r*31 + productCode.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("IssueTrialLicenseParams (")
        printer.indent {
            print("consentOptions = "); consentOptions.print(printer); println()
            print("productCode = "); productCode.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Each call builds a fresh single-line printer and prints into it, so toString always lists
     * the same fields as print.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
