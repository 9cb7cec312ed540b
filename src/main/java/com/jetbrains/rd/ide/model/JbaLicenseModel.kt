/*
 * Holds one license record as an immutable data class and moves it through an rd framework buffer
 * with its companion marshaller. The marshaller writes the six fields in declaration order and
 * reads them back in that same order to rebuild the object. The buffer carries no field names, so
 * any field added, removed or reordered in write must change the same way in read. The print
 * method renders the same fields as an indented block for debug output.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readDateTime
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeDateTime
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.Date
import kotlin.reflect.KClass

data class JbaLicenseModel (
    val licenseId: String,
    val jbaUserId: String,
    val licenseKind: LicenseKindModel,
    val licenseeType: LicenseeTypeModel,
    val licensedTo: String,
    val expiresOn: Date
) : IPrintable {
    
    //companion
    
    companion object : IMarshaller<JbaLicenseModel> {
        override val _type: KClass<JbaLicenseModel> = JbaLicenseModel::class
        /**
         * The getter builds a new RdId from the same constant on each access, so the marshaller's
         * identifier stays fixed at runtime.
         */
        override val id: RdId get() = RdId(-8811284643812331618)
        
        /**
         * Each read call consumes exactly the values that one write call produced, in the same
         * sequence; reading out of order would shift every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): JbaLicenseModel  {
            val licenseId = buffer.readString()
            val jbaUserId = buffer.readString()
            // The two enum fields use readEnum with explicit type arguments, paired with writeEnum
            // in write.
            val licenseKind = buffer.readEnum<LicenseKindModel>()
            val licenseeType = buffer.readEnum<LicenseeTypeModel>()
            val licensedTo = buffer.readString()
            // The expiry date is read last, matching the final writeDateTime in write.
            val expiresOn = buffer.readDateTime()
            return JbaLicenseModel(licenseId, jbaUserId, licenseKind, licenseeType, licensedTo, expiresOn)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: JbaLicenseModel)  {
            buffer.writeString(value.licenseId)
            buffer.writeString(value.jbaUserId)
            buffer.writeEnum(value.licenseKind)
            buffer.writeEnum(value.licenseeType)
            buffer.writeString(value.licensedTo)
            buffer.writeDateTime(value.expiresOn)
        }
    }
    
    
    /**
     * The field lines go inside an indent block, so they appear nested between the opening and
     * closing parentheses.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("JbaLicenseModel (")
        printer.indent {
            print("licenseId = "); licenseId.print(printer); println()
            print("jbaUserId = "); jbaUserId.print(printer); println()
            print("licenseKind = "); licenseKind.print(printer); println()
            print("licenseeType = "); licenseeType.print(printer); println()
            print("licensedTo = "); licensedTo.print(printer); println()
            print("expiresOn = "); expiresOn.print(printer); println()
        }
        printer.print(")")
    }
}
