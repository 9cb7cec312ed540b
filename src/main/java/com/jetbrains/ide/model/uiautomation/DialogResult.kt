/*
 * Names the four ways a dialog can end and provides a marshaller with a fixed RdId, so a result
 * can be sent to the other side.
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
 * How a dialog was closed.
 */
enum class DialogResult {
    /**
     * Ordinals run NONE 0, OK 1, CANCEL 2 and CLOSE 3, so a peer that reads 2 gets CANCEL.
     * Inserting a value before CLOSE would shift its number.
     */
    NONE, OK, CANCEL, CLOSE;

    companion object : IMarshaller<DialogResult> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<DialogResult> = FrameworkMarshallers.enum<DialogResult>()
        override val _type: KClass<DialogResult> = DialogResult::class
        override val id: RdId get() = RdId(-1664653879299511496L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DialogResult = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DialogResult) = marshaller.write(ctx, buffer, value)
    }
}
