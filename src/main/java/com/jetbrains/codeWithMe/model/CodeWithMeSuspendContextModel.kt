/*
 * Marshals a suspend context model that extends the base suspend context with an `isOnBreakpoint`
 * flag. The companion marshaller writes the fields in a fixed order, and `read` takes them back in
 * that same order: the id, the nullable active stack, the compute-stacks call, then the flag.
 * Callers use the public constructor, which creates a fresh call object, while `read` and
 * `deepClone` pass in an existing call.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.ExecutionStackModelBase
import com.jetbrains.rd.ide.model.SuspendContextModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private so that only `read`, `deepClone` and the public secondary
 * constructor can supply the `RdCall` instance.
 */
class CodeWithMeSuspendContextModel private constructor(
    val isOnBreakpoint: Boolean,
    activeStack: ExecutionStackModelBase?,
    _computeStacks: RdCall<Unit, List<ExecutionStackModelBase>>
) : SuspendContextModelBase(
    activeStack,
    _computeStacks
)
{
    /**
     * The companion object is the marshaller for this type, and it is looked up by the `id` below.
     */
    companion object : IMarshaller<CodeWithMeSuspendContextModel> {
        override val _type: KClass<CodeWithMeSuspendContextModel> = CodeWithMeSuspendContextModel::class
        override val id: RdId get() = RdId(-6891495523460656520)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeSuspendContextModel  {
            // The id comes first because `write` emits `rdid` before any field, and `withId`
            // reattaches it to the rebuilt object.
            val _id = RdId.read(buffer)
            // the active stack is written as a presence flag followed by a polymorphic value
            val activeStack = run { val hasSomething = buffer.readBool() ; if (hasSomething) ctx.serializers.readPolymorphic<ExecutionStackModelBase>(ctx, buffer, ExecutionStackModelBase) else null }
            // The request type is `Unit` and the response is a polymorphic list of stacks, the
            // same marshallers the public constructor uses for a new call.
            val _computeStacks = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __ExecutionStackModelBaseListSerializer)
            // The flag is read last to match `write`; reordering either side would misalign every
            // field after the change.
            val isOnBreakpoint = buffer.readBool()
            return CodeWithMeSuspendContextModel(isOnBreakpoint, activeStack, _computeStacks).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeSuspendContextModel)  {
            value.rdid.write(buffer)
            // `writeNullable` writes a presence boolean and then the polymorphic value only when
            // it is non-null, which is what the `readBool` branch in `read` expects.
            buffer.writeNullable(value.activeStack, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            RdCall.write(ctx, buffer, value._computeStacks)
            buffer.writeBool(value.isOnBreakpoint)
        }
        
        
        /**
         * This single list serializer is shared by `read` and the public constructor, so both
         * build calls with the same response marshaller.
         */
        private val __ExecutionStackModelBaseListSerializer = AbstractPolymorphic(ExecutionStackModelBase).list()
    }
    /**
     * A new instance gets its own unbound `RdCall`, so the stacks are computed through this call
     * rather than passed in.
     */
    constructor(
        isOnBreakpoint: Boolean,
        activeStack: ExecutionStackModelBase?
    ) : this(
        isOnBreakpoint,
        activeStack,
        RdCall<Unit, List<ExecutionStackModelBase>>(FrameworkMarshallers.Void, __ExecutionStackModelBaseListSerializer)
    )
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMeSuspendContextModel (")
        printer.indent {
            print("isOnBreakpoint = "); isOnBreakpoint.print(printer); println()
            print("activeStack = "); activeStack.print(printer); println()
            print("computeStacks = "); _computeStacks.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The boolean is copied as is, while the active stack and the call are cloned polymorphically,
     * so the copy shares no reactive objects with the source.
     */
    override fun deepClone(): CodeWithMeSuspendContextModel   {
        return CodeWithMeSuspendContextModel(
            isOnBreakpoint,
            activeStack.deepClonePolymorphic(),
            _computeStacks.deepClonePolymorphic()
        )
    }
}
