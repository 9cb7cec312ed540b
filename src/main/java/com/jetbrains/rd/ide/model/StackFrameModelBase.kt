/*
 * Models a debugger stack frame. Its source position travels as data, and its two RdCall members
 * let the other side be asked for the frame's locals and for an expression's value. The abstract
 * base registers both calls as bindable children and exposes them read-only. An unknown subtype is
 * read by decoding the id, the nullable position and both calls, then keeping the remaining bytes.
 * StackFrameModelBase_Unknown writes the same items back in the same order, so the object can be
 * returned to its sender.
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
 * A frame of a debugger stack: its source position, if known, and calls computing its local values and evaluating an expression in it.
 */
abstract class StackFrameModelBase(
    val sourcePosition: SourcePositionBase?,
    protected val _computeLocals: RdCall<Unit, List<ValueEntityModelBase>>,
    protected val _evaluateExpression: RdCall<EvaluateArgBase, ValueModelBase>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<StackFrameModelBase> {
        /**
         * Reads a subtype this side does not know: the common members are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): StackFrameModelBase {
            val objectStartPosition = buffer.position
            // The order here (id, position, computeLocals, evaluateExpression) has to match the
            // write method of StackFrameModelBase_Unknown, or the raw tail will start at the wrong
            // byte.
            val _id = RdId.read(buffer)
            val sourcePosition = buffer.readNullable { ctx.serializers.readPolymorphic<SourcePositionBase>(ctx, buffer, SourcePositionBase) }
            // computeLocals takes no argument (Void) and returns a list of polymorphic value
            // entities. The marshallers given here must match those used on the other side.
            val _computeLocals = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, AbstractPolymorphic(ValueEntityModelBase).list())
            val _evaluateExpression = RdCall.read(ctx, buffer, AbstractPolymorphic(EvaluateArgBase), AbstractPolymorphic(ValueModelBase))
            // The byte count is what is left of the object: start + size - current position.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // withId puts back the id read first, so the rebuilt frame keeps the identity it had
            // on the wire.
            return StackFrameModelBase_Unknown(sourcePosition, _computeLocals, _evaluateExpression, unknownId, unknownBytes).withId(_id)
        }
    }

    /**
     * This is a public read-only view of the protected call; subclasses and the companion work
     * with the underscore fields.
     */
    val computeLocals: RdCall<Unit, List<ValueEntityModelBase>> get() = _computeLocals
    val evaluateExpression: RdCall<EvaluateArgBase, ValueModelBase> get() = _evaluateExpression

    init {
        // Registering the calls as children lets them be bound together with the frame.
        // sourcePosition is not registered and stays plain data.
        bindableChildren.add("computeLocals" to _computeLocals)
        bindableChildren.add("evaluateExpression" to _evaluateExpression)
    }
}

/**
 * A StackFrameModelBase subtype this side has no class for: the common members are kept live and the rest
 * of the payload is kept as raw bytes so it can be sent back unchanged.
 */
class StackFrameModelBase_Unknown(
    sourcePosition: SourcePositionBase?,
    _computeLocals: RdCall<Unit, List<ValueEntityModelBase>>,
    _evaluateExpression: RdCall<EvaluateArgBase, ValueModelBase>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : StackFrameModelBase(sourcePosition, _computeLocals, _evaluateExpression), IUnknownInstance {
    companion object : IMarshaller<StackFrameModelBase_Unknown> {
        override val _type: KClass<StackFrameModelBase_Unknown> = StackFrameModelBase_Unknown::class
        override val id: RdId get() = RdId(4821158469175751981L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StackFrameModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StackFrameModelBase_Unknown) {
            // Writes the items in the read order, ending with the raw bytes kept from the unknown
            // subtype.
            value.rdid.write(buffer)
            buffer.writeNullable(value.sourcePosition) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeLocals)
            RdCall.write(ctx, buffer, value._evaluateExpression)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): StackFrameModelBase_Unknown {
        // The two calls are cloned with deepClonePolymorphic; sourcePosition, unknownId and
        // unknownBytes are passed on as they are.
        return StackFrameModelBase_Unknown(
            sourcePosition,
            _computeLocals.deepClonePolymorphic(),
            _evaluateExpression.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("StackFrameModelBase_Unknown (")
        printer.indent {
            print("sourcePosition = "); sourcePosition.print(printer); println()
            print("computeLocals = "); _computeLocals.print(printer); println()
            print("evaluateExpression = "); _evaluateExpression.print(printer); println()
        }
        printer.print(")")
    }
}
