/*
 * BeEditorImpl models an editor control on top of BeControl. It adds an editor id, nullable editor
 * settings, a context-menu group id, a flag for passing on all key events, and a signal that
 * carries key events. The companion object is its marshaller. read rebuilds an instance from a
 * buffer, and write emits the same fields in the same order, both starting with the RdId. The
 * public constructor fills every reactive field with a default value, and the init block registers
 * the four editor-specific children. deepClone and print go through all thirteen constructor
 * fields.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private, so instances come only from the public constructor, from
 * read, or from deepClone. The first five parameters belong to this class, and the remaining eight
 * are passed straight to BeControl.
 */
class BeEditorImpl private constructor(
    val editorId: TextControlId,
    private val _settings: RdProperty<BeEditorSettings?>,
    private val _contextMenuGroupId: RdProperty<String?>,
    private val _transferAllKeyEvents: RdProperty<Boolean>,
    private val _keyEvent: RdSignal<BeKeyEvent>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled,_controlId,_uniqueId,_dataId,_focusable,_tooltip,_focus,_visible) {
    //companion
    
    companion object : IMarshaller<BeEditorImpl> {
        override val _type: KClass<BeEditorImpl> = BeEditorImpl::class
        
        /**
         * The id is a constant, so every call returns the same type identifier for BeEditorImpl in
         * serialized data.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-1719496631486187133)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEditorImpl  {
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer,
            FrameworkMarshallers.bool)
            val _controlId = RdProperty.read(ctx, buffer,
            __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer,
            FrameworkMarshallers.int)
            val _dataId = RdOptionalProperty.read(ctx, buffer,
            FrameworkMarshallers.int)
            val _focusable = RdOptionalProperty.read(ctx, buffer,
            FrameworkMarshallers.bool)
            val _tooltip = RdProperty.read(ctx, buffer,
            __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer,
            FrameworkMarshallers.void)
            val _visible = RdOptionalProperty.read(ctx, buffer,
            ControlVisibility.marshaller)
            // editorId is read with TextControlId's own reader rather than as a reactive property,
            // so it stays a plain value that is fixed at construction.
            val editorId = TextControlId.read(ctx, buffer)
            val _settings = RdProperty.read(ctx, buffer,
            __BeEditorSettingsNullableSerializer)
            val _contextMenuGroupId = RdProperty.read(ctx, buffer,
            __StringNullableSerializer)
            val _transferAllKeyEvents = RdProperty.read(ctx, buffer,
            FrameworkMarshallers.bool)
            val _keyEvent = RdSignal.read(ctx, buffer,
            BeKeyEvent)
            return BeEditorImpl(editorId,_settings,_contextMenuGroupId,_transferAllKeyEvents,_keyEvent,_enabled,_controlId,_uniqueId,_dataId,_focusable,_tooltip,_focus,_visible).withId(_id)
        }
        
        
        /**
         * The fields are written in exactly the order read consumes them, starting with the
         * instance's rdid.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEditorImpl)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer,
            value._enabled)
            RdProperty.write(ctx, buffer,
            value._controlId)
            RdOptionalProperty.write(ctx, buffer,
            value._uniqueId)
            RdOptionalProperty.write(ctx, buffer,
            value._dataId)
            RdOptionalProperty.write(ctx, buffer,
            value._focusable)
            RdProperty.write(ctx, buffer,
            value._tooltip)
            RdSignal.write(ctx, buffer,
            value._focus)
            RdOptionalProperty.write(ctx, buffer,
            value._visible)
            TextControlId.write(ctx, buffer, value.editorId)
            RdProperty.write(ctx, buffer,
            value._settings)
            RdProperty.write(ctx, buffer,
            value._contextMenuGroupId)
            RdProperty.write(ctx, buffer,
            value._transferAllKeyEvents)
            RdSignal.write(ctx, buffer,
            value._keyEvent)
        }
        
        
        
        /**
         * This wraps BeEditorSettings in a polymorphic marshaller and then makes it nullable, to
         * match the BeEditorSettings? property type. The public constructor and read both use it.
         */
        private val __BeEditorSettingsNullableSerializer = AbstractPolymorphic(
        BeEditorSettings).nullable()
        /**
         * The nullable string marshaller is shared by tooltip and contextMenuGroupId, which both
         * hold String?.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        /**
         * The non-null string marshaller is used only for controlId.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        
    }
    
    /**
     * The public accessors expose the private Rd fields through the IProperty and ISignal
     * interfaces, so callers see only reactive types.
     */
    val settings: com.jetbrains.rd.util.reactive.IProperty<BeEditorSettings?>  get() = _settings
    val contextMenuGroupId: com.jetbrains.rd.util.reactive.IProperty<String?>  get() = _contextMenuGroupId
    val transferAllKeyEvents: com.jetbrains.rd.util.reactive.IProperty<Boolean>  get() = _transferAllKeyEvents
    val keyEvent: com.jetbrains.rd.util.reactive.ISignal<BeKeyEvent>  get() = _keyEvent
    
    
    
    /**
     * The defaults are: settings, contextMenuGroupId and tooltip are null; transferAllKeyEvents is
     * false; enabled is true; controlId is an empty string. uniqueId, dataId, focusable and
     * visible start without a value because they are optional properties.
     */
    constructor(editorId: TextControlId) : this(
        editorId,
        RdProperty<BeEditorSettings?>(null, __BeEditorSettingsNullableSerializer),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdProperty<Boolean>(false, FrameworkMarshallers.bool),
        RdSignal<BeKeyEvent>(BeKeyEvent),
        RdProperty<Boolean>(true, FrameworkMarshallers.bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.int),
        RdOptionalProperty<Int>(FrameworkMarshallers.int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    
    
    
    init {
        // Only these two properties get optimizeNested set to true. settings and keyEvent keep the
        // default setting.
        _contextMenuGroupId.optimizeNested = true
        _transferAllKeyEvents.optimizeNested = true
        
        // Each editor-specific child is registered under a name so it takes part in binding. The
        // BeControl fields are not added in this block.
        bindableChildren.add("settings" to _settings)
        bindableChildren.add("contextMenuGroupId" to _contextMenuGroupId)
        bindableChildren.add("transferAllKeyEvents" to _transferAllKeyEvents)
        bindableChildren.add("keyEvent" to _keyEvent)
    }
    
    
    
    
    
    @Suppress("UNCHECKED_CAST")
    override fun deepClone(): BeEditorImpl   {
        // editorId is passed over as it is, while each of the twelve reactive fields goes through
        // deepClonePolymorphic before being handed to the private constructor.
        return BeEditorImpl(
            editorId,
            _settings.deepClonePolymorphic(),
            _contextMenuGroupId.deepClonePolymorphic(),
            _transferAllKeyEvents.deepClonePolymorphic(),
            _keyEvent.deepClonePolymorphic(),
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
     * The editor fields are printed before the BeControl fields, which is a different order from
     * the serialized layout. The closing parenthesis is printed without a trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeEditorImpl (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
            print("settings = "); _settings.print(printer); println()
            print("contextMenuGroupId = "); _contextMenuGroupId.print(printer); println()
            print("transferAllKeyEvents = "); _transferAllKeyEvents.print(printer); println()
            print("keyEvent = "); _keyEvent.print(printer); println()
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
