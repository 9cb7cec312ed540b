/*
 * Marks the license-list result that needs sign-in and carries no data, so reading builds a new
 * instance without consuming bytes and writing emits nothing. All instances are equal to each
 * other and hash to 0.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Variant of LicenseListResultModel saying the request needs a signed-in account; it has no fields, so nothing but its type id
 * travels.
 */
class LicenseListResult_LoginRequiredModel : LicenseListResultModel() {
    companion object : IMarshaller<LicenseListResult_LoginRequiredModel> {
        override val _type: KClass<LicenseListResult_LoginRequiredModel> = LicenseListResult_LoginRequiredModel::class
        override val id: RdId get() = RdId(7160077052885124183L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LicenseListResult_LoginRequiredModel = LicenseListResult_LoginRequiredModel()

        /**
         * There are no fields, so the buffer is left untouched.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LicenseListResult_LoginRequiredModel) {}
    }
    /**
     * Compares classes only; a null other gives null on the left and so false.
     */
    override fun equals(other: Any?): Boolean = other?.javaClass == javaClass
    /**
     * A constant fits because every instance equals every other.
     */
    override fun hashCode(): Int = 0
    override fun print(printer: PrettyPrinter) {
        printer.print("LicenseListResult_LoginRequiredModel")
    }
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
