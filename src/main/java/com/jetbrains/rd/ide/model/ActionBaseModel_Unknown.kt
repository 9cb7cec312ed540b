/*
 * Holds an ActionBaseModel whose subtype this side has no class for: all base fields are kept
 * decoded, and whatever the subtype added stays raw. Writing re-emits the base fields in the order
 * ActionModel.read and readUnknownInstance consume them, then appends the raw tail, so the peer
 * sees the layout it sent.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A ActionBaseModel subtype this side has no class for: the common members are kept and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class ActionBaseModel_Unknown (
    presentation: PresentationModel,
    keymapShortcutsList: List<KeymapShortcutsModel>,
    accessRequirements: AccessRequirementsModel,
    aesthetics: ActionAesthetics,
    remoteBehaviour: ActionBehaviourSpecificationModel?,
    isDuplicated: Boolean,
    isDumbAware: Boolean,
    actionId: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ActionBaseModel(presentation, keymapShortcutsList, accessRequirements, aesthetics, remoteBehaviour, isDuplicated, isDumbAware, actionId), IUnknownInstance {
    companion object : IMarshaller<ActionBaseModel_Unknown> {
        override val _type: KClass<ActionBaseModel_Unknown> = ActionBaseModel_Unknown::class
        override val id: RdId get() = RdId(4253857581429807258L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionBaseModel_Unknown {
            // Instances are built only by readUnknownInstance, which gets the object size and can
            // compute how many bytes belong to the tail.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionBaseModel_Unknown) {
            // actionId goes first, ahead of presentation, because the readers take it first.
            buffer.writeString(value.actionId)
            PresentationModel.write(ctx, buffer, value.presentation)
            buffer.writeList(value.keymapShortcutsList) { v -> KeymapShortcutsModel.write(ctx, buffer, v) }
            // Written polymorphically, so the concrete access-requirements subtype is identified
            // in the stream and read back via readPolymorphic.
            ctx.serializers.writePolymorphic(ctx, buffer, value.accessRequirements)
            // The value goes through the "Protocol" intern root; the lambda ignores its own
            // context and buffer arguments and writes with the outer ones.
            ctx.writeInterned(buffer, value.aesthetics, "Protocol") { _, _, internedValue -> ActionAesthetics.write(ctx, buffer, internedValue) }
            // Null writes only the absence marker; otherwise the marker is followed by the enum.
            buffer.writeNullable(value.remoteBehaviour) { buffer.writeEnum(it) }
            buffer.writeBool(value.isDuplicated)
            buffer.writeBool(value.isDumbAware)
            // The raw tail is last, after both flags, which is where readUnknownInstance cut it
            // off.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
