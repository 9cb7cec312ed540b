/*
 * Represents a fieldless result variant: the marshaller reads by creating a fresh instance and
 * writes no bytes, so the type id alone carries the meaning.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Variant of AgreementAcceptanceResultModel saying the request needs a signed-in account; it has no fields, so nothing but its type id
 * travels.
 */
class AgreementAcceptanceResult_LoginRequiredModel : AgreementAcceptanceResultModel() {
    companion object : IMarshaller<AgreementAcceptanceResult_LoginRequiredModel> {
        override val _type: KClass<AgreementAcceptanceResult_LoginRequiredModel> = AgreementAcceptanceResult_LoginRequiredModel::class
        override val id: RdId get() = RdId(-4665382147639198699L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AgreementAcceptanceResult_LoginRequiredModel = AgreementAcceptanceResult_LoginRequiredModel()

        /**
         * Writing nothing keeps the buffer in step with read, which consumes nothing.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AgreementAcceptanceResult_LoginRequiredModel) {}
    }
    /**
     * Any two instances are equal because the class has no state; for null, null == javaClass is
     * false.
     */
    override fun equals(other: Any?): Boolean = other?.javaClass == javaClass
    /**
     * A constant hash keeps hashCode consistent with equals across all instances.
     */
    override fun hashCode(): Int = 0
    override fun print(printer: PrettyPrinter) {
        printer.print("AgreementAcceptanceResult_LoginRequiredModel")
    }
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
