package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Where an action runs when a client and the host both have it: only on the client, on the client then the host, only on the host, on both, or nowhere.
 */
enum class ActionBehaviourSpecificationModel {
    FrontendOnly, FrontendThenBackend, BackendOnly, Duplicated, Disabled;

    companion object : IMarshaller<ActionBehaviourSpecificationModel> {
        // Serializes the enum by ordinal, so new values only stay compatible at the end
        val marshaller: UniversalMarshaller<ActionBehaviourSpecificationModel> = FrameworkMarshallers.enum<ActionBehaviourSpecificationModel>()
        override val _type: KClass<ActionBehaviourSpecificationModel> = ActionBehaviourSpecificationModel::class
        override val id: RdId get() = RdId(5216420009960585626L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionBehaviourSpecificationModel = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionBehaviourSpecificationModel) = marshaller.write(ctx, buffer, value)
    }
}
