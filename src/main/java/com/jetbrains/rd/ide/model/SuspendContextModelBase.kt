/*
 * Models where a debugged program is stopped. The active execution stack is carried as data, and
 * an RdCall asks the other side for the list of stacks. The base registers both members as
 * bindable children. An unknown subtype is decoded as id, nullable active stack and the call,
 * followed by the remaining bytes. SuspendContextModelBase_Unknown writes those items back in the
 * same order, so the object can be returned unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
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
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Where a debugged program stopped: the active execution stack, if any, and a call listing all of them.
 */
abstract class SuspendContextModelBase(
    val activeStack: ExecutionStackModelBase?,
    protected val _computeStacks: RdCall<Unit, List<ExecutionStackModelBase>>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<SuspendContextModelBase> {
        /**
         * Reads a subtype this side does not know: the common members are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): SuspendContextModelBase {
            val objectStartPosition = buffer.position
            // The read order is id, activeStack, computeStacks. The Unknown write method must emit
            // exactly this order, or the raw tail is cut at the wrong place.
            val _id = RdId.read(buffer)
            // The stack is read polymorphically, so any ExecutionStackModelBase subtype known to
            // the serializers can appear here.
            val activeStack = buffer.readNullable { ctx.serializers.readPolymorphic<ExecutionStackModelBase>(ctx, buffer, ExecutionStackModelBase) }
            // computeStacks takes no argument and returns a list of polymorphic execution stacks.
            val _computeStacks = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, AbstractPolymorphic(ExecutionStackModelBase).list())
            // The tail length is start + size - position: an object at 40 of size 30 whose common
            // members end at 52 keeps 18 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return SuspendContextModelBase_Unknown(activeStack, _computeStacks, unknownId, unknownBytes).withId(_id)
        }
    }

    val computeStacks: RdCall<Unit, List<ExecutionStackModelBase>> get() = _computeStacks

    init {
        // Unlike the source position in StackFrameModelBase, the active stack is registered as a
        // child, even though it may be null.
        bindableChildren.add("activeStack" to activeStack)
        bindableChildren.add("computeStacks" to _computeStacks)
    }
}

/**
 * A SuspendContextModelBase subtype this side has no class for: the common members are kept live and the rest
 * of the payload is kept as raw bytes so it can be sent back unchanged.
 */
class SuspendContextModelBase_Unknown(
    activeStack: ExecutionStackModelBase?,
    _computeStacks: RdCall<Unit, List<ExecutionStackModelBase>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : SuspendContextModelBase(activeStack, _computeStacks), IUnknownInstance {
    companion object : IMarshaller<SuspendContextModelBase_Unknown> {
        override val _type: KClass<SuspendContextModelBase_Unknown> = SuspendContextModelBase_Unknown::class
        override val id: RdId get() = RdId(5320521446913420895L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SuspendContextModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SuspendContextModelBase_Unknown) {
            // Uses the same order as readUnknownInstance, with the kept bytes written last.
            value.rdid.write(buffer)
            buffer.writeNullable(value.activeStack) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeStacks)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): SuspendContextModelBase_Unknown {
        // Only the call is deep-cloned; activeStack, unknownId and unknownBytes are passed on as
        // they are.
        return SuspendContextModelBase_Unknown(
            activeStack,
            _computeStacks.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SuspendContextModelBase_Unknown (")
        printer.indent {
            print("activeStack = "); activeStack.print(printer); println()
            print("computeStacks = "); _computeStacks.print(printer); println()
        }
        printer.print(")")
    }
}
