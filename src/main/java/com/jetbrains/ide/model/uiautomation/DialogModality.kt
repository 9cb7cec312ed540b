/*
 * Lists the two modality values and gives them a marshaller with a fixed RdId, so fields of this
 * type can be sent between the two sides.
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
 * Whether a dialog blocks its owner.
 */
enum class DialogModality {
    /**
     * MODAL is ordinal 0 and NON_MODAL is ordinal 1. Swapping them would flip every value read by
     * a peer built with the other order.
     */
    MODAL, NON_MODAL;

    companion object : IMarshaller<DialogModality> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<DialogModality> = FrameworkMarshallers.enum<DialogModality>()
        override val _type: KClass<DialogModality> = DialogModality::class
        override val id: RdId get() = RdId(5134356276764494652L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DialogModality = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DialogModality) = marshaller.write(ctx, buffer, value)
    }
}
