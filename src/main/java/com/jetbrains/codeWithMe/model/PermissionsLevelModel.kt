package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The permission level a guest asks the host to switch to.
 */
enum class PermissionsLevelModel {
    ReadOnly, EditFiles, FullAccess, Custom;

    companion object : IMarshaller<PermissionsLevelModel> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<PermissionsLevelModel> = FrameworkMarshallers.enum<PermissionsLevelModel>()
        override val _type: KClass<PermissionsLevelModel> = PermissionsLevelModel::class
        override val id: RdId get() = RdId(354032574457918576L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PermissionsLevelModel = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PermissionsLevelModel) = marshaller.write(ctx, buffer, value)
    }
}
