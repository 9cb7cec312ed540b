package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * What a navigation by mouse goes to.
 */
enum class BrowseMode {
    Declaration, TypeDeclaration, Implementation;

    companion object : IMarshaller<BrowseMode> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<BrowseMode> = FrameworkMarshallers.enum<BrowseMode>()
        override val _type: KClass<BrowseMode> = BrowseMode::class
        override val id: RdId get() = RdId(-6618320411367820704L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BrowseMode = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BrowseMode) = marshaller.write(ctx, buffer, value)
    }
}
