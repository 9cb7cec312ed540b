package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How a login to the vendor account is done: asking the user or without asking.
 */
enum class LoginModeModel {
    Interactive, Silent;

    companion object : IMarshaller<LoginModeModel> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<LoginModeModel> = FrameworkMarshallers.enum<LoginModeModel>()
        override val _type: KClass<LoginModeModel> = LoginModeModel::class
        override val id: RdId get() = RdId(2436462835656000720L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LoginModeModel = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LoginModeModel) = marshaller.write(ctx, buffer, value)
    }
}
