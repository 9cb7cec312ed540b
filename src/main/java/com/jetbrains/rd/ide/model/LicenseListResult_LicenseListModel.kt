/*
 * Is the success variant of LicenseListResultModel, carrying a list of JbaLicenseModel entries.
 * Its companion marshaller writes the list with writeList and hands each element to
 * JbaLicenseModel's own write; read mirrors this with readList and JbaLicenseModel.read. equals
 * and hashCode rest entirely on the list. toString sends print to a single-line PrettyPrinter.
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

class LicenseListResult_LicenseListModel (
    
    val licenses: List<JbaLicenseModel>
) : LicenseListResultModel()
 {
    companion object : IMarshaller<LicenseListResult_LicenseListModel> {
        override val _type: KClass<LicenseListResult_LicenseListModel> = LicenseListResult_LicenseListModel::class
        override val id: RdId get() = RdId(-6673781848272065056)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LicenseListResult_LicenseListModel  {
            // The element encoding belongs to JbaLicenseModel, so any change there also changes
            // how this list reads and writes; the same ctx is passed through to every element.
            val licenses = buffer.readList { JbaLicenseModel.read(ctx, buffer) }
            return LicenseListResult_LicenseListModel(licenses)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LicenseListResult_LicenseListModel)  {
            buffer.writeList(value.licenses) { v -> JbaLicenseModel.write(ctx, buffer, v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as LicenseListResult_LicenseListModel
        
        // List equality checks elements in order, so the same licenses in a different order are
        // not equal.
        if (licenses != other.licenses) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // This reduces to the list's own hash; an empty list hashes to 1.
        __r = __r * 31 + licenses.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("LicenseListResult_LicenseListModel (")
        printer.indent {
            print("licenses = "); licenses.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * toString reuses print with a single-line printer, so both texts show the same fields.
     */
    override fun toString() : String {val printer = PrettyPrinter().singleLine(); print(printer); return printer.toString()}
}
