/*
 * Lists the predefined behaviours a button can take on and supplies the marshaller that sends
 * them. The companion's read and write forward to a shared enum marshaller.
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
 * Predefined button behaviours.
 */
enum class BeCommonBehavior {
    /**
     * There are 18 values with ordinals 0 to 17; for example, TABLE_ADD has ordinal 12. Each side
     * must list them in the same order.
     */
    NONE, DIALOG_ACCEPT_BUTTON, DIALOG_CANCEL_BUTTON, DIALOG_HELP, OPEN_FILE_DIALOG, RESET_VALUE, SEARCH, GEAR, INFO, QUESTION, UP, DOWN, TABLE_ADD, TABLE_DELETE, TABLE_EDIT, TABLE_DUPLICATE, TABLE_MOVE_UP, TABLE_MOVE_DOWN;

    companion object : IMarshaller<BeCommonBehavior> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeCommonBehavior> = FrameworkMarshallers.enum<BeCommonBehavior>()
        override val _type: KClass<BeCommonBehavior> = BeCommonBehavior::class
        override val id: RdId get() = RdId(-6466442395984622925L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCommonBehavior = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCommonBehavior) = marshaller.write(ctx, buffer, value)
    }
}
