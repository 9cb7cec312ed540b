/*
 * Stands in for an ExecutionStackModelBase subtype that this side cannot decode. It keeps the
 * common members that the base class declares and holds the undecoded rest as raw bytes. Its
 * marshaller writes the RdId, then the common members, then those bytes. Reading through the
 * marshaller always fails, so these objects only come from code that knows the payload size.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import kotlin.reflect.KClass

/**
 * A ExecutionStackModelBase subtype this side has no class for: the common members are kept and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class ExecutionStackModelBase_Unknown (
    displayName: String,
    topFrame: StackFrameModelBase?,
    _computeFrames: RdCall<ComputeFramesArg, List<StackFrameModelBase>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ExecutionStackModelBase(displayName, topFrame, _computeFrames), IUnknownInstance {
    companion object : IMarshaller<ExecutionStackModelBase_Unknown> {
        override val _type: KClass<ExecutionStackModelBase_Unknown> = ExecutionStackModelBase_Unknown::class
        override val id: RdId get() = RdId(-231856210912443984L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExecutionStackModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * The field order here is the wire layout: id, display name, optional top frame, the call,
         * then the raw tail. Any reader of this layout must take them in the same sequence.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExecutionStackModelBase_Unknown) {
            value.rdid.write(buffer)
            buffer.writeString(value.displayName)
            // A missing top frame is written as an absent marker. A present one goes through the
            // polymorphic serializers, so its concrete type must be registered.
            buffer.writeNullable(value.topFrame) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeFrames)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * Clones the display name, the top frame and the call, but reuses the unknownId and the same
     * byte array, so the bytes should not be changed in place.
     */
    override fun deepClone(): ExecutionStackModelBase_Unknown {
        return ExecutionStackModelBase_Unknown(
            displayName.deepClonePolymorphic(),
            topFrame.deepClonePolymorphic(),
            _computeFrames.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
