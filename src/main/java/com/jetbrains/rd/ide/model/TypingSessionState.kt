/*
 * Models one typing session on a text control as a bindable node that holds its `TextControlId`,
 * an integer `id` and five signals: `ack`, `close`, `rollback`, `execute` and
 * `executeReadonlyTypeAssist`. The companion marshaller writes the node's `RdId`, then the two
 * plain values, then each signal, and reads them back in that same fixed order to rebuild the
 * node. The `init` block registers every signal as a bindable child, so the signals bind whenever
 * the node binds. `print` and `deepClone` walk the same members in the same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The private constructor takes signals that already exist; `read` and `deepClone` use it, and the
 * public constructor builds fresh signals.
 */
class TypingSessionState private constructor(
    val textControlId: TextControlId,
    val id: Int,
    private val _ack: RdSignal<Int>,
    private val _close: RdSignal<Unit>,
    private val _rollback: RdSignal<Unit>,
    private val _execute: RdSignal<Operation>,
    private val _executeReadonlyTypeAssist: RdSignal<TypedKey>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<TypingSessionState> {
        override val _type: KClass<TypingSessionState> = TypingSessionState::class
        /**
         * This is a fixed identifier for the marshaller, and it has to match what the other side
         * of the protocol expects.
         */
        override val id: RdId get() = RdId(3006337393304017957)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TypingSessionState  {
            // The read order must mirror `write` exactly: first the node id, then `textControlId`,
            // then `id`, then the signals in declaration order. Swapping any two steps misaligns
            // every later field in the buffer.
            val _id = RdId.read(buffer)
            val textControlId = TextControlId.read(ctx, buffer)
            val id = buffer.readInt()
            // The cast turns the framework's Int marshaller into the typed `ISerializer<Int>` that
            // `RdSignal.read` expects.
            val _ack = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int as ISerializer<Int>)
            val _close = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _rollback = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // `AbstractPolymorphic` wraps `Operation`'s abstract declaration, so values of its
            // concrete subtypes can travel over this signal.
            val _execute = RdSignal.read(ctx, buffer, AbstractPolymorphic(
                Operation as IAbstractDeclaration<Operation>))
            val _executeReadonlyTypeAssist = RdSignal.read(ctx, buffer, TypedKey as ISerializer<TypedKey>)
            // `withId` gives the rebuilt node the `RdId` read first, so it keeps the identity it
            // had on the sending side.
            return TypingSessionState(textControlId, id, _ack, _close, _rollback, _execute, _executeReadonlyTypeAssist).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TypingSessionState)  {
            // The id goes first because `read` takes it before anything else.
            value.rdid.write(buffer)
            TextControlId.write(ctx, buffer, value.textControlId)
            buffer.writeInt(value.id)
            RdSignal.write(ctx, buffer, value._ack)
            RdSignal.write(ctx, buffer, value._close)
            RdSignal.write(ctx, buffer, value._rollback)
            RdSignal.write(ctx, buffer, value._execute)
            RdSignal.write(ctx, buffer, value._executeReadonlyTypeAssist)
        }
        
        
    }
    //fields
    val ack: ISignal<Int> get() = _ack
    /**
     * The public properties expose each signal only as `ISignal` and keep the concrete `RdSignal`
     * private.
     */
    val close: ISignal<Unit> get() = _close
    val rollback: ISignal<Unit> get() = _rollback
    val execute: ISignal<Operation> get() = _execute
    val executeReadonlyTypeAssist: ISignal<TypedKey> get() = _executeReadonlyTypeAssist
    //initializer
    init {
        // Each signal is registered under its name, so it is bound and unbound together with this
        // node.
        bindableChildren.add("ack" to _ack)
        bindableChildren.add("close" to _close)
        bindableChildren.add("rollback" to _rollback)
        bindableChildren.add("execute" to _execute)
        bindableChildren.add("executeReadonlyTypeAssist" to _executeReadonlyTypeAssist)
    }
    
    //primary constructor
    constructor(
        textControlId: TextControlId,
        id: Int
    ) : this(
        textControlId,
        id,
        RdSignal<Int>(FrameworkMarshallers.Int as ISerializer<Int>),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal<Operation>(AbstractPolymorphic(Operation as IAbstractDeclaration<Operation>)),
        RdSignal<TypedKey>(TypedKey as ISerializer<TypedKey>)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TypingSessionState (")
        printer.indent {
            print("textControlId = "); textControlId.print(printer); println()
            print("id = "); id.print(printer); println()
            print("ack = "); _ack.print(printer); println()
            print("close = "); _close.print(printer); println()
            print("rollback = "); _rollback.print(printer); println()
            print("execute = "); _execute.print(printer); println()
            print("executeReadonlyTypeAssist = "); _executeReadonlyTypeAssist.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): TypingSessionState   {
        // `textControlId` and `id` pass into the clone unchanged, while each signal is
        // deep-cloned. No `RdId` is passed, so the clone gets no id from this node.
        return TypingSessionState(
            textControlId,
            id,
            _ack.deepClonePolymorphic(),
            _close.deepClonePolymorphic(),
            _rollback.deepClonePolymorphic(),
            _execute.deepClonePolymorphic(),
            _executeReadonlyTypeAssist.deepClonePolymorphic()
        )
    }
}
