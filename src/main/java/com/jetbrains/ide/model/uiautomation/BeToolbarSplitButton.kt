/*
 * Describes a split toolbar button, which is a combo button with a second signal, and serializes
 * it. Its marshaller writes the id, the combo button's text, icon lists and action signal, then
 * the BeControl fields, and doExpand last. read walks the same sequence and then restores the id.
 * doExpand is the only child this class registers itself; the base classes register the rest.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RectangleModel

/**
 * A toolbar split button; doExpand fires with its screen bounds when its arrow part is pressed.
 */
class BeToolbarSplitButton private constructor(
    private val _doExpand: RdSignal<RectangleModel>,
    _text: RdProperty<String>,
    _leftIcons: RdList<IconModel>,
    _rightIcons: RdList<IconModel>,
    _doAction: RdSignal<RectangleModel>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeToolbarComboButton(_text, _leftIcons, _rightIcons, _doAction, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    /**
     * A concrete marshaller, so this type is read with its full field list instead of being kept
     * as raw bytes like an unknown subtype.
     */
    companion object : IMarshaller<BeToolbarSplitButton> {
        override val _type: KClass<BeToolbarSplitButton> = BeToolbarSplitButton::class
        override val id: RdId get() = RdId(1178830766796117749L)

        /**
         * This type's layout puts the combo fields first and the BeControl fields after them, and
         * it must stay in step with write below. A field moved on one side only shifts every later
         * one.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolbarSplitButton {
            val _id = RdId.read(buffer)
            val _text = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _leftIcons = RdList.read(ctx, buffer, AbstractPolymorphic(IconModel))
            val _rightIcons = RdList.read(ctx, buffer, AbstractPolymorphic(IconModel))
            val _doAction = RdSignal.read(ctx, buffer, RectangleModel)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // doExpand is read last, after every inherited field, matching its place at the end of
            // write.
            val _doExpand = RdSignal.read(ctx, buffer, RectangleModel)
            // The constructor takes doExpand first, which is not the read order; withId then sets
            // the id read at the start.
            return BeToolbarSplitButton(_doExpand, _text, _leftIcons, _rightIcons, _doAction, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }

        /**
         * Emits exactly the read order, one call per field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolbarSplitButton) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._text)
            RdList.write(ctx, buffer, value._leftIcons)
            RdList.write(ctx, buffer, value._rightIcons)
            RdSignal.write(ctx, buffer, value._doAction)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdSignal.write(ctx, buffer, value._doExpand)
        }
    }

    /**
     * Read-only view of the private signal, used both to fire it and to subscribe to it.
     */
    val doExpand: ISignal<RectangleModel> get() = _doExpand

    init {
        // The base class init blocks have already registered the inherited children, so only
        // doExpand is added here.
        bindableChildren.add("doExpand" to _doExpand)
    }

    /**
     * Default instance: empty text, empty icon lists, enabled true, empty controlId, null tooltip
     * and every optional property unset.
     */
    constructor(

    ) : this(
        RdSignal<RectangleModel>(RectangleModel),
        RdProperty<String>("", FrameworkMarshallers.String),
        RdList<IconModel>(AbstractPolymorphic(IconModel)),
        RdList<IconModel>(AbstractPolymorphic(IconModel)),
        RdSignal<RectangleModel>(RectangleModel),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", FrameworkMarshallers.String),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, FrameworkMarshallers.String.nullable()),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )

    /**
     * Clones all thirteen members in constructor order, starting with doExpand.
     */
    override fun deepClone(): BeToolbarSplitButton {
        return BeToolbarSplitButton(
            _doExpand.deepClonePolymorphic(),
            _text.deepClonePolymorphic(),
            _leftIcons.deepClonePolymorphic(),
            _rightIcons.deepClonePolymorphic(),
            _doAction.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic()
        )
    }

    /**
     * Prints in constructor order, which differs from the wire order the marshaller uses.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeToolbarSplitButton (")
        printer.indent {
            print("doExpand = "); _doExpand.print(printer); println()
            print("text = "); _text.print(printer); println()
            print("leftIcons = "); _leftIcons.print(printer); println()
            print("rightIcons = "); _rightIcons.print(printer); println()
            print("doAction = "); _doAction.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        printer.print(")")
    }
}
