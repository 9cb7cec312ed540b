/*
 * Defines a remotely synchronized terminal control that extends BeControl with a project id, an
 * input signal carrying byte lists, an output signal carrying text chunks and a nullable initial
 * screen state property. The companion marshaller writes the base control fields first, then
 * projectId, input, output and initialState, and read consumes them in that same order. The
 * secondary constructor builds a fresh widget with default values, while read rebuilds one from a
 * buffer and reattaches the id that was written. The widget's three own reactive members are
 * registered as bindable children during construction, so they are bound together with the widget.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Terminal widget control: raw input bytes go one way, rendered output comes back,
 * and the initial screen state is shared as a property.
 */
class BeTerminalWidget private constructor(
    val projectId: RdProjectId,
    private val _input: RdSignal<List<Byte>>,
    private val _output: RdSignal<BeTerminalWidgetOutput>,
    private val _initialState: RdProperty<BeTerminalScreenState?>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
) {
    /**
     * Acts as the widget's marshaller, and the fixed id returned below identifies this type to the
     * framework.
     */
    companion object : IMarshaller<BeTerminalWidget> {
        override val _type: KClass<BeTerminalWidget> = BeTerminalWidget::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-4946268193541754570)
        
        /**
         * These serializers are created once and shared by read, write and the secondary
         * constructor. The nullable screen state serializer is what lets initialState hold null.
         */
        private val __ByteListSerializer = FrameworkMarshallers.Byte.list()
        private val __BeTerminalScreenStateNullableSerializer = BeTerminalScreenState.nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        // Base control fields are read before the widget's own fields.
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTerminalWidget  {
            // The entity id comes first in the stream so the rebuilt widget can be given that same
            // id at the end.
            val id_ = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Widget-specific fields follow the eight base control fields. Changing the order of
            // any read here without changing the matching write below misaligns every later field.
            val projectId = RdProjectId.read(ctx, buffer)
            val _input = RdSignal.read(ctx, buffer, __ByteListSerializer)
            val _output = RdSignal.read(ctx, buffer, BeTerminalWidgetOutput)
            val _initialState = RdProperty.read(ctx, buffer, __BeTerminalScreenStateNullableSerializer)
            val res = BeTerminalWidget(
                projectId,
                _input,
                _output,
                _initialState,
                _enabled,
                _controlId,
                _uniqueId,
                _dataId,
                _focusable,
                _tooltip,
                _focus,
                _visible
            )
            // withId attaches the id read at the start, so the rebuilt widget carries the id that
            // write put first.
            return res.withId(id_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTerminalWidget) {
            // Writes mirror read step for step: first the id, then the base control fields in
            // constructor order, then projectId, input, output and initialState.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdProjectId.write(ctx, buffer, value.projectId)
            RdSignal.write(ctx, buffer, value._input)
            RdSignal.write(ctx, buffer, value._output)
            RdProperty.write(ctx, buffer, value._initialState)
        }
        
    }
    /**
     * These read-side views expose the private reactive fields. input and output are typed as
     * async signals, matching the async flag set in the init block below.
     */
    val input: IAsyncSignal<List<Byte>> get() = _input
    val output: IAsyncSignal<BeTerminalWidgetOutput> get() = _output
    val initialState: IProperty<BeTerminalScreenState?> get() = _initialState
    init {
        // initialState and both signals are configured in an init block, so every widget gets
        // these settings, whether it was built by read, by the secondary constructor or by
        // deepClone.
        _initialState.optimizeNested = true
        _input.async = true
        _output.async = true
    }
    
    init {
        // Registers the widget's own three members under these names so they are bound along with
        // the widget. This block does not add the inherited control members.
        bindableChildren.add("input" to _input)
        bindableChildren.add("output" to _output)
        bindableChildren.add("initialState" to _initialState)
    }
    
    /**
     * Creates a new widget for a project with these defaults: enabled is true, controlId is empty,
     * tooltip and initialState are null, the optional properties are unset, and the signals are
     * fresh.
     */
    constructor(
        projectId: RdProjectId
    ) : this(
        projectId,
        RdSignal(__ByteListSerializer),
        RdSignal(BeTerminalWidgetOutput),
        RdProperty(null, __BeTerminalScreenStateNullableSerializer),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    /**
     * Prints the widget's own fields before the inherited control fields, which is the reverse of
     * the wire order used by read and write.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeTerminalWidget (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("input = "); _input.print(printer); println()
            print("output = "); _output.print(printer); println()
            print("initialState = "); _initialState.print(printer); println()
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
    /**
     * Every reactive member is cloned polymorphically, but projectId is passed as the same
     * reference, so the clone and the original share that object.
     */
    override fun deepClone(): BeTerminalWidget   {
        return BeTerminalWidget(
            projectId,
            _input.deepClonePolymorphic(),
            _output.deepClonePolymorphic(),
            _initialState.deepClonePolymorphic(),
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
}
