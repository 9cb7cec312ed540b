/*
 * Describes one breadcrumb entry: display text, an optional tooltip, an optional icon, an optional
 * text range, a list of actions, and a remote call named navigate that takes a Boolean and returns
 * nothing. The companion marshaller writes the entity id and then each field in a fixed order, and
 * reads them back in that same order. The public constructor creates a fresh navigate call. The
 * init block registers the call and the action list as bindable children, so both bind together
 * with the crumb.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CrumbModel private constructor(
        val text: String,
        val tooltip: String?,
        val icon: IconModel?,
        val textRange: RdTextRange?,
        private val _navigate: RdCall<Boolean, Unit>,
        val actions: List<CrumbAction>
) : RdBindableBase() {
    companion object : IMarshaller<CrumbModel> {
        override val _type: KClass<CrumbModel> = CrumbModel::class

        /**
         * Type identifier used by the serialization registry; both ends must agree on this value
         * for the type to be recognised.
         */
        override val id: RdId get() = RdId(17444940309594721L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CrumbModel  {
            // The id is read first, mirroring the first write step, and is reattached by withId so
            // the rebuilt crumb keeps the identity it had on the writing side.
            val _id = RdId.read(buffer)
            val text = buffer.readString()
            val tooltip = buffer.readNullable { buffer.readString() }
            // The icon is read polymorphically, so the concrete IconModel subtype is whatever the
            // writer recorded, not fixed here.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel.Companion) }
            val textRange = buffer.readNullable { RdTextRange.read(ctx, buffer) }
            // Bool request and Void response marshallers must match the ones the public
            // constructor gives the call, or payloads will not decode.
            val navigate = RdCall.read(ctx, buffer, FrameworkMarshallers.Bool, FrameworkMarshallers.Void)
            val actions = buffer.readList { CrumbAction.read(ctx, buffer) }
            return CrumbModel(text, tooltip, icon, textRange, navigate, actions).withId(_id)
        }

        /**
         * Order here is id, text, tooltip, icon, textRange, navigate, actions; changing it on one
         * side only misaligns every field after the change.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CrumbModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.text)
            buffer.writeNullable(value.tooltip) { buffer.writeString(it) }
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.textRange) { RdTextRange.write(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._navigate)
            buffer.writeList(value.actions) { v -> CrumbAction.write(ctx, buffer, v) }
        }
    }

    //constructor
    constructor(
        text: String,
        tooltip: String?,
        icon: IconModel?,
        textRange: RdTextRange?,
        actions: List<CrumbAction>
    ) : this(
        text,
        tooltip,
        icon,
        textRange,
        RdCall<Boolean, Unit>(FrameworkMarshallers.Bool, FrameworkMarshallers.Void),
        actions
    )

    //init block
    init {
        // Children added here bind when the crumb binds, which lets navigate be invoked and the
        // actions track the connection.
        bindableChildren.add("navigate" to _navigate)
        bindableChildren.add("actions" to actions)
    }

    //accessors
    val navigate: RdCall<Boolean, Unit>
        get() = _navigate

    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CrumbModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("textRange = "); textRange.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("actions = "); actions.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CrumbModel   {
        // The plain values are shared by reference, while the call and the actions are cloned;
        // withId is not applied, so the clone carries no id from this call.
        return CrumbModel(
            text,
            tooltip,
            icon,
            textRange,
            _navigate.deepClonePolymorphic(),
            actions.deepClonePolymorphic()
        )
    }
}
