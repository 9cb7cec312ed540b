/*
 * Lists the three ways a live template session can end (Finished, Cancelled, Broken) and carries
 * one over the protocol. The companion object is the marshaller for the type: read and write only
 * hand off to the enum marshaller, so the encoding is that of FrameworkMarshallers.enum.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass
import com.jetbrains.codeWithMe.model.Finished

/**
 * How a live template session ended.
 */
enum class TemplateTerminationType {
    Finished, Cancelled, Broken;

    companion object : IMarshaller<TemplateTerminationType> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<TemplateTerminationType> = FrameworkMarshallers.enum<TemplateTerminationType>()
        override val _type: KClass<TemplateTerminationType> = TemplateTerminationType::class
        override val id: RdId get() = RdId(8663232956768076529L)
        /**
         * With the ordinal encoding noted above, Cancelled goes on the wire as 1 and reads back as
         * Cancelled only while the constant order is the same on both sides.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TemplateTerminationType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TemplateTerminationType) = marshaller.write(ctx, buffer, value)
    }
}
