/*
 * Lists the window buttons a dialog may show and lets them travel on the wire through the
 * companion, which delegates both directions to the shared enum marshaller.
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
 * The window buttons of a dialog.
 */
enum class BeDialogControlBox {
    /**
     * Positions fix the wire values: NONE is 0, CLOSE is 1, MINIMIZE_MAXIMIZE_AND_CLOSE is 2.
     */
    NONE, CLOSE, MINIMIZE_MAXIMIZE_AND_CLOSE;

    companion object : IMarshaller<BeDialogControlBox> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeDialogControlBox> = FrameworkMarshallers.enum<BeDialogControlBox>()
        override val _type: KClass<BeDialogControlBox> = BeDialogControlBox::class
        override val id: RdId get() = RdId(884555771380895340L)
        /**
         * read and write add nothing of their own; each forwards to marshaller.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDialogControlBox = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDialogControlBox) = marshaller.write(ctx, buffer, value)
    }
}
