/*
 * Lists the places text may take relative to its icon, and serializes them through the enum
 * marshaller held by the companion.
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
 * Where text stands relative to its icon.
 */
enum class BeTextHorizontalPosition {
    /**
     * LEADING and TRAILING come after the three fixed positions, so their ordinals are 3 and 4.
     */
    LEFT, CENTER, RIGHT, LEADING, TRAILING;

    /**
     * read and write only delegate to marshaller; the fixed RdId identifies the type to the peer.
     */
    companion object : IMarshaller<BeTextHorizontalPosition> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BeTextHorizontalPosition> = FrameworkMarshallers.enum<BeTextHorizontalPosition>()
        override val _type: KClass<BeTextHorizontalPosition> = BeTextHorizontalPosition::class
        override val id: RdId get() = RdId(-8378843745632467760L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextHorizontalPosition = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextHorizontalPosition) = marshaller.write(ctx, buffer, value)
    }
}
