/*
 * Models a popup control that is kept in sync over the rd protocol. It extends BeControl with
 * fixed parts (project id, content, optional title, two title toolbars, footer, settings) and with
 * reactive state: a position context, a dialog result, a minimum size, and the accept, activated,
 * loaded and resize signals. The companion marshaller writes the id, then the eight inherited
 * BeControl members, then this class's members, and reads them back in exactly that order. The
 * private constructor takes already-built properties and signals, so both read and deepClone can
 * supply their own. The public constructor creates fresh ones with defaults.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Every reactive member comes in through the constructor instead of being created inside it, so
 * deserialized or cloned instances keep their own state. The last eight parameters are forwarded
 * unchanged to BeControl.
 */
class BeAbstractPopup private constructor(
    val projectId: RdProjectId?,
    val content: BePopupContent,
    val title: BeLabel?,
    val leftTitleToolbar: BeControl,
    val rightTitleToolbar: BeControl,
    val footer: BeControl,
    val settings: BeAbstractPopupSettings,
    private val _context: RdOptionalProperty<BePopupPositionContext>,
    private val _result: RdOptionalProperty<DialogResult>,
    private val _minimumSize: RdProperty<BeControlSize?>,
    private val _accept: RdSignal<Unit>,
    private val _activated: RdSignal<Unit>,
    private val _loaded: RdSignal<Unit>,
    private val _resize: RdSignal<BeControlSize>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    
    /**
     * The companion is the marshaller for this type, so a popup can be passed wherever an
     * IMarshaller<BeAbstractPopup> is expected.
     */
    companion object : IMarshaller<BeAbstractPopup> {
        override val _type: KClass<BeAbstractPopup> = BeAbstractPopup::class
        
        @Suppress("LocalVariableName")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAbstractPopup {
            // The id comes first because write emits value.rdid before anything else. It is
            // attached to the new instance with withId at the end.
            val _id = RdId.read(buffer)
            // The eight inherited members are read in the same order that write emits them and
            // that BeControl's constructor takes them: enabled, controlId, uniqueId, dataId,
            // focusable, tooltip, focus, visible.
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // projectId and title may be null, so they go through readNullable here and
            // writeNullable in write, at the matching positions.
            val projectId = buffer.readNullable{ RdProjectId.read(ctx, buffer) }
            // The concrete subtype of content, the two toolbars and the footer is chosen through
            // ctx.serializers. Any registered subclass can therefore travel in these slots.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BePopupContent)
            val title = buffer.readNullable{ BeLabel.read(ctx, buffer) }
            val leftTitleToolbar = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            val rightTitleToolbar = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            val footer = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            // Settings are read with their own marshaller, not polymorphically, so the declared
            // type is exactly what arrives.
            val settings = BeAbstractPopupSettings.read(ctx, buffer)
            // The context property is wrapped in AbstractPolymorphic, so each value it carries is
            // marshalled with its runtime subtype rather than as the base BePopupPositionContext.
            val _context = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BePopupPositionContext))
            val _result = RdOptionalProperty.read(ctx, buffer, DialogResult.marshaller)
            val _minimumSize = RdProperty.read(ctx, buffer, __BeControlSizeNullableSerializer)
            val _accept = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _activated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _loaded = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _resize = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeControlSize))
            // Positional arguments must follow the private constructor's parameter order, which
            // differs from the order the members were read in.
            return BeAbstractPopup(projectId, content, title, leftTitleToolbar, rightTitleToolbar, footer, settings, _context, _result, _minimumSize, _accept, _activated, _loaded, _resize, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }
        
        /**
         * This mirrors read step by step. Reordering, adding or removing a member on one side
         * without the other makes the peer decode later fields from the wrong bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAbstractPopup)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The closure is the writer that writeNullable uses for a non-null projectId. The
            // second closure plays the same role for title.
            buffer.writeNullable(value.projectId, BeAbstractPopupCompanionWriteClosure(ctx, buffer))
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            buffer.writeNullable(value.title, BeAbstractPopupCompanionWriteClosure2(ctx, buffer))
            ctx.serializers.writePolymorphic(ctx, buffer, value.leftTitleToolbar)
            ctx.serializers.writePolymorphic(ctx, buffer, value.rightTitleToolbar)
            ctx.serializers.writePolymorphic(ctx, buffer, value.footer)
            BeAbstractPopupSettings.write(ctx, buffer, value.settings)
            RdOptionalProperty.write(ctx, buffer, value._context)
            RdOptionalProperty.write(ctx, buffer, value._result)
            RdProperty.write(ctx, buffer, value._minimumSize)
            RdSignal.write(ctx, buffer, value._accept)
            RdSignal.write(ctx, buffer, value._activated)
            RdSignal.write(ctx, buffer, value._loaded)
            RdSignal.write(ctx, buffer, value._resize)
        }
        
        
        
        /**
         * These serializers are created once and shared by read and the public constructor, so
         * both sides build properties with the same marshallers.
         */
        private val __BeControlSizeNullableSerializer = AbstractPolymorphic(BeControlSize).nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        /**
         * This fixed id identifies the type to the serializer registry. Both ends of the protocol
         * must agree on it.
         */
        override val id: RdId get() = RdId(-2109125605448421996)
    }
    
    init{
        // This flag is set only on result and minimumSize. The other properties keep whatever
        // their default is.
        _result.optimizeNested = true
        _minimumSize.optimizeNested = true
    }
    init{
        // The names given here label the children. projectId and settings are not registered
        // because they are plain values rather than reactive parts. title is added even when it is
        // null.
        bindableChildren.add("content" to content)
        bindableChildren.add("title" to title)
        bindableChildren.add("leftTitleToolbar" to leftTitleToolbar)
        bindableChildren.add("rightTitleToolbar" to rightTitleToolbar)
        bindableChildren.add("footer" to footer)
        bindableChildren.add("context" to _context)
        bindableChildren.add("result" to _result)
        bindableChildren.add("minimumSize" to _minimumSize)
        bindableChildren.add("accept" to _accept)
        bindableChildren.add("activated" to _activated)
        bindableChildren.add("loaded" to _loaded)
        bindableChildren.add("resize" to _resize)
    }
    
    /**
     * The getters expose the private Rd fields through interface types, so callers work with
     * IOptProperty, IProperty and ISignal rather than the concrete implementations.
     */
    val context: IOptProperty<BePopupPositionContext> get() = _context
    val result: IOptProperty<DialogResult> get() = _result
    val minimumSize: IProperty<BeControlSize?> get() = _minimumSize
    val accept: ISignal<Unit> get() = _accept
    val activated: ISignal<Unit> get() = _activated
    val loaded: ISignal<Unit> get() = _loaded
    val resize: ISignal<BeControlSize> get() = _resize
    
    /**
     * Here enabled starts true and tooltip and minimumSize start null. uniqueId, dataId,
     * focusable, visible, context and result start with no value. The three size-related
     * marshallers match the ones read uses, so a locally built popup serializes the same way as a
     * received one.
     */
    constructor(
        projectId: RdProjectId?,
        content: BePopupContent,
        title: BeLabel?,
        leftTitleToolbar: BeControl,
        rightTitleToolbar: BeControl,
        footer: BeControl,
        settings: BeAbstractPopupSettings
    ) : this(
        projectId,
        content,
        title,
        leftTitleToolbar,
        rightTitleToolbar,
        footer,
        settings,
        RdOptionalProperty<BePopupPositionContext>(AbstractPolymorphic(BePopupPositionContext)),
        RdOptionalProperty<DialogResult>(DialogResult.marshaller),
        RdProperty<BeControlSize?>(null, __BeControlSizeNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<BeControlSize>(AbstractPolymorphic(BeControlSize)),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    
    /**
     * projectId and settings are passed on as the same references, while every part and reactive
     * member is cloned through deepClonePolymorphic. withId is not called, so the copy carries no
     * id from the original.
     */
    override fun deepClone(): BeAbstractPopup  {
        return BeAbstractPopup(
            projectId,
            content.deepClonePolymorphic(),
            title.deepClonePolymorphic(),
            leftTitleToolbar.deepClonePolymorphic(),
            rightTitleToolbar.deepClonePolymorphic(),
            footer.deepClonePolymorphic(),
            settings,
            _context.deepClonePolymorphic(),
            _result.deepClonePolymorphic(),
            _minimumSize.deepClonePolymorphic(),
            _accept.deepClonePolymorphic(),
            _activated.deepClonePolymorphic(),
            _loaded.deepClonePolymorphic(),
            _resize.deepClonePolymorphic(),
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
     * The printing order differs from the serialization order: this class's members come first and
     * the inherited ones last. Each name is printed without the underscore of its field.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeAbstractPopup (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("content = "); content.print(printer); println()
            print("title = "); title.print(printer); println()
            print("leftTitleToolbar = "); leftTitleToolbar.print(printer); println()
            print("rightTitleToolbar = "); rightTitleToolbar.print(printer); println()
            print("footer = "); footer.print(printer); println()
            print("settings = "); settings.print(printer); println()
            print("context = "); _context.print(printer); println()
            print("result = "); _result.print(printer); println()
            print("minimumSize = "); _minimumSize.print(printer); println()
            print("accept = "); _accept.print(printer); println()
            print("activated = "); _activated.print(printer); println()
            print("loaded = "); _loaded.print(printer); println()
            print("resize = "); _resize.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        // The closing parenthesis is printed after the indent block, so it appears at the outer
        // indentation level.
        printer.print(")")
    }
}
