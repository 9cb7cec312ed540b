/*
 * Models a project-view pane that holds a reactive optional UI control on top of the base pane's
 * fields, and serializes it over the rd protocol. The companion marshaller reads and writes the
 * fields in one fixed order: entity id, id, name, weight, nullable icon, popup action group,
 * activate signal, then control. Read and write must keep that order in step, or the fields are
 * misread. The public constructor makes a fresh signal and property. The private constructor takes
 * existing ones and is used by read and deepClone.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.Unit
import kotlin.reflect.KClass

class RdProjectViewBePane private constructor(
    private val _control: RdOptionalProperty<BeControl>,
    id: String,
    name: String,
    weight: Int,
    icon: com.jetbrains.rd.ide.model.IconModel?,
    popupActionGroup: String,
    _activate: RdSignal<Unit>
) : RdProjectViewPaneBase(
    id,
    name,
    weight,
    icon,
    popupActionGroup,
    _activate
) {
    //companion
    
    companion object : IMarshaller<RdProjectViewBePane> {
        override val _type: KClass<RdProjectViewBePane> = RdProjectViewBePane::class
        /**
         * Fixed type id for this marshaller, so both ends of the protocol must use the same value.
         */
        override val id: RdId get() = RdId(2242631958822226468L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectViewBePane  {
            // The entity id is read first and applied last with withId, so the rebuilt pane keeps
            // the identity it had on the sending side.
            val _id = RdId.read(buffer)
            val id = buffer.readString()
            val name = buffer.readString()
            val weight = buffer.readInt()
            // A null icon comes through readNullable's presence flag. A present icon is read
            // polymorphically, so any IconModel subtype the serializers know can be decoded.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, com.jetbrains.rd.ide.model.IconModel) }
            val popupActionGroup = buffer.readString()
            val _activate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // The control is read last, matching its position in write, even though it is the
            // first constructor argument.
            val _control = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BeControl))
            return RdProjectViewBePane(_control, id, name, weight, icon, popupActionGroup, _activate).withId(_id)
        }
        
        
        /**
         * Must mirror read field for field. Swapping the two leading strings, for example, would
         * still deserialize, but with id and name exchanged.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectViewBePane)  {
            value.rdid.write(buffer)
            buffer.writeString(value.id)
            buffer.writeString(value.name)
            buffer.writeInt(value.weight)
            buffer.writeNullable(value.icon, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeString(value.popupActionGroup)
            RdSignal.write(ctx, buffer, value._activate)
            RdOptionalProperty.write(ctx, buffer, value._control)
        }
    }
    //fields
    val control: IOptProperty<BeControl> get() = _control
    //initializer
    init {
        // Registering the property as a bindable child makes it bind together with the pane, so
        // its value can flow between the two sides.
        bindableChildren.add("control" to _control)
    }
    
    //secondary constructor
    constructor(
        id: String,
        name: String,
        weight: Int,
        icon: com.jetbrains.rd.ide.model.IconModel?,
        popupActionGroup: String
    ) : this(
        RdOptionalProperty<BeControl>(AbstractPolymorphic(BeControl)),
        id,
        name,
        weight,
        icon,
        popupActionGroup,
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectViewBePane (")
        printer.indent {
            print("control = "); _control.print(printer); println()
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("weight = "); weight.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("popupActionGroup = "); popupActionGroup.print(printer); println()
            print("activate = "); _activate.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdProjectViewBePane   {
        // The signal and the control property are deep-cloned so the copy does not share reactive
        // state with this pane. The strings, weight and icon reference are passed on unchanged.
        return RdProjectViewBePane(
            _control.deepClonePolymorphic(),
            id,
            name,
            weight,
            icon,
            popupActionGroup,
            _activate.deepClonePolymorphic()
        )
    }
}
