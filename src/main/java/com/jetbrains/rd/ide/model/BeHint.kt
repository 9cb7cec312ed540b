/*
 * Carries a hint between the sides of an rd connection: a content control, its settings and a
 * hidden signal, on top of the common BeControl state. The marshaller writes the rd id, the eight
 * inherited reactive members, the content with its type tag, the settings and the signal. Read
 * decodes them in that order before attaching the id. The signal is private and exposed through an
 * interface-typed property. Both the signal and the content are registered as bindable children at
 * construction, so they are bound with the hint.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A hint shown to a guest: its content and settings; onHidden fires when the hint is hidden on the host.
 */
class BeHint private constructor(
    val content: BeControl,
    val settings: BeHintSettings,
    private val _onHidden: RdSignal<Unit>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    companion object : IMarshaller<BeHint> {
        override val _type: KClass<BeHint> = BeHint::class
        /**
         * The getter returns a new RdId from the same constant on each access. That id tags this
         * type in polymorphic streams.
         */
        override val id: RdId get() = RdId(18847618909L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeHint {
            // The id comes first and is attached with withId after all fields are read.
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Content is read polymorphically, so any BeControl subtype can be the body.
            val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            // Settings are decoded directly with the BeHintSettings marshaller rather than
            // polymorphically, so they are always read as exactly that type.
            val settings = BeHintSettings.read(ctx, buffer)
            // onHidden is the last field on the wire and is read as a void signal, like focus.
            val _onHidden = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            return BeHint(content, settings, _onHidden, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeHint) {
            // Each write call matches the read call at the same position in read. A new member has
            // to be added at the same position in both.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            BeHintSettings.write(ctx, buffer, value.settings)
            // Written last, matching read.
            RdSignal.write(ctx, buffer, value._onHidden)
        }
    }


    /**
     * Exposes the private signal typed as ISignal, so callers work with the signal interface
     * rather than with RdSignal.
     */
    val onHidden: ISignal<Unit> get() = _onHidden

    init {
        // Registers content and the signal by name so they are bound together with the hint. This
        // runs on every construction path, including read and deepClone.
        bindableChildren.add("content" to content)
        bindableChildren.add("onHidden" to _onHidden)
    }

    /**
     * Builds a hint with a fresh hidden signal and fresh inherited members: enabled is true,
     * tooltip is null and the optional members are unset.
     */
    constructor(content: BeControl, settings: BeHintSettings) : this(
        content,
        settings,
        RdSignal<Unit>(FrameworkMarshallers.Void),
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
     * Clones the content and every reactive member polymorphically. Settings is passed as it is,
     * so the clone and the source share the same settings object.
     */
    override fun deepClone(): BeHint {
        return BeHint(
            content.deepClonePolymorphic(),
            settings,
            _onHidden.deepClonePolymorphic(),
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
     * Prints the type name, each member including settings as an indented "name = value" line,
     * then a closing parenthesis.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeHint (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("settings = "); settings.print(printer); println()
            print("onHidden = "); _onHidden.print(printer); println()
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
