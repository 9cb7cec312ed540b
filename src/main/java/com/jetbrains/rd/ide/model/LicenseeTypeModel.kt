/*
 * Lists the two kinds of licensee and maps them to and from the wire through the framework's enum
 * marshaller, under a fixed type id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Who a licence is for.
 */
enum class LicenseeTypeModel {
    /**
     * Personal has ordinal 0 and Organization 1, so reordering the constants swaps what the other
     * side reads.
     */
    Personal, Organization;

    companion object : IMarshaller<LicenseeTypeModel> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<LicenseeTypeModel> = FrameworkMarshallers.enum<LicenseeTypeModel>()
        override val _type: KClass<LicenseeTypeModel> = LicenseeTypeModel::class
        override val id: RdId get() = RdId(2163131912789794904L)
        /**
         * Read and write only delegate to marshaller, so the wire format is whatever it defines.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LicenseeTypeModel = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LicenseeTypeModel) = marshaller.write(ctx, buffer, value)
    }
}
