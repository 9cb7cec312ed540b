/*
 * Lists the predefined margin kinds as an enum. The companion is the type's registered marshaller,
 * but it forwards all reading and writing to a ready-made enum marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Predefined margins.
 */
enum class BeMarginType {
    /**
     * Custom is the last value; any added value has to go after it.
     */
    None, DefaultDialogMargin, DefaultIntercellSpacing, Custom;

    companion object : IMarshaller<BeMarginType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeMarginType> = FrameworkMarshallers.enum<BeMarginType>()
        override val _type: KClass<BeMarginType> = BeMarginType::class
        /**
         * The registration id for this enum's marshaller, which must be the same on both sides.
         */
        override val id: RdId get() = RdId(-1719287437281164706L)
        /**
         * read and write both forward to marshaller, so the two paths always share one encoding.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMarginType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMarginType) = marshaller.write(ctx, buffer, value)
    }
}
