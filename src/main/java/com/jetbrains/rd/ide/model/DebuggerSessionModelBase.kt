/*
 * Defines the shared base of debugger session models: a nullable suspend-context property and a
 * debugger-action signal, both registered as bindable children. It also provides a fallback for
 * subtypes this side cannot name. When a stream holds an unrecognised subtype, readUnknownInstance
 * decodes the id and the two common members and keeps the rest as bytes in a
 * DebuggerSessionModelBase_Unknown. That class's marshaller writes the same three parts followed
 * by those bytes, so the peer sees the layout it sent.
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
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A debugger session: where it is suspended, if it is, and the debugger actions sent to it.
 */
abstract class DebuggerSessionModelBase(
    protected val _suspendContext: RdProperty<SuspendContextModelBase?>,
    protected val _debuggerAction: RdSignal<DebuggerActionModelBase>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<DebuggerSessionModelBase> {
        /**
         * Reads a subtype this side does not know: the common members are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DebuggerSessionModelBase {
            // The start position must be taken before the id is read, because size counts from
            // there.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // AbstractPolymorphic lets each context or action subtype be read by its own
            // registered serializer, and the context may be null.
            val _suspendContext = RdProperty.read(ctx, buffer, AbstractPolymorphic(SuspendContextModelBase).nullable())
            val _debuggerAction = RdSignal.read(ctx, buffer, AbstractPolymorphic(DebuggerActionModelBase))
            // The remaining length is start + size - current position. For example, start 100,
            // size 40 and position 130 after the common members give 10 raw bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DebuggerSessionModelBase_Unknown(_suspendContext, _debuggerAction, unknownId, unknownBytes).withId(_id)
        }
    }

    val suspendContext: IProperty<SuspendContextModelBase?> get() = _suspendContext
    val debuggerAction: ISignal<DebuggerActionModelBase> get() = _debuggerAction

    /**
     * Registration lets both members bind and unbind together with the session.
     */
    init {
        bindableChildren.add("suspendContext" to _suspendContext)
        bindableChildren.add("debuggerAction" to _debuggerAction)
    }
}

/**
 * A DebuggerSessionModelBase subtype this side has no class for: the common members are kept live and the rest
 * of the payload is kept as raw bytes so it can be sent back unchanged.
 */
class DebuggerSessionModelBase_Unknown(
    _suspendContext: RdProperty<SuspendContextModelBase?>,
    _debuggerAction: RdSignal<DebuggerActionModelBase>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : DebuggerSessionModelBase(_suspendContext, _debuggerAction), IUnknownInstance {
    companion object : IMarshaller<DebuggerSessionModelBase_Unknown> {
        override val _type: KClass<DebuggerSessionModelBase_Unknown> = DebuggerSessionModelBase_Unknown::class
        override val id: RdId get() = RdId(8431479017363727363L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerSessionModelBase_Unknown {
            // Unknown instances come only from readUnknownInstance, so a direct read through this
            // marshaller throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerSessionModelBase_Unknown) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._suspendContext)
            RdSignal.write(ctx, buffer, value._debuggerAction)
            // The raw bytes go last, in the position they held when read, so the layout matches
            // what came in.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * The common members are cloned, while unknownId and the unknownBytes array are passed as the
     * same references.
     */
    override fun deepClone(): DebuggerSessionModelBase_Unknown {
        return DebuggerSessionModelBase_Unknown(
            _suspendContext.deepClonePolymorphic(),
            _debuggerAction.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    /**
     * Only the common members are printed; unknownBytes is left out.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("DebuggerSessionModelBase_Unknown (")
        printer.indent {
            print("suspendContext = "); _suspendContext.print(printer); println()
            print("debuggerAction = "); _debuggerAction.print(printer); println()
        }
        printer.print(")")
    }
}
