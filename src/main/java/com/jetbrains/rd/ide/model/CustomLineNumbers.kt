/*
 * Enumerates three line-number modes and marshals them through the framework enum marshaller.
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
 * Which line numbers an editor shows.
 */
enum class CustomLineNumbers {
    /**
     * Wire codes follow the declared order: Default is 0, Hidden is 1 and Custom is 2.
     */
    Default, Hidden, Custom;

    companion object : IMarshaller<CustomLineNumbers> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<CustomLineNumbers> = FrameworkMarshallers.enum<CustomLineNumbers>()
        override val _type: KClass<CustomLineNumbers> = CustomLineNumbers::class
        /**
         * A fixed id that both peers must share for this type.
         */
        override val id: RdId get() = RdId(457028682049167282L)
        /**
         * read and write only delegate to marshaller, so any change of encoding happens there.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomLineNumbers = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomLineNumbers) = marshaller.write(ctx, buffer, value)
    }
}
