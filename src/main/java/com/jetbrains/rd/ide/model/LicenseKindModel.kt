/*
 * Lists the three licence kinds, and its companion encodes them by delegating read and write to
 * one enum marshaller from FrameworkMarshallers.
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
 * The kind of a licence.
 */
enum class LicenseKindModel {
    /**
     * Declaration order fixes each value's position: Commercial first, Trial second and Free last.
     */
    Commercial, Trial, Free;

    companion object : IMarshaller<LicenseKindModel> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<LicenseKindModel> = FrameworkMarshallers.enum<LicenseKindModel>()
        override val _type: KClass<LicenseKindModel> = LicenseKindModel::class
        /**
         * The type id for this enum on the wire.
         */
        override val id: RdId get() = RdId(4830206924808290023L)
        /**
         * Read and write both go through the same marshaller, so their encodings always agree.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LicenseKindModel = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LicenseKindModel) = marshaller.write(ctx, buffer, value)
    }
}
