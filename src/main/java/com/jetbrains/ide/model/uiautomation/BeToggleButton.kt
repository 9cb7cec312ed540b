/*
 * Models a two-state button whose checked flag and label-renderer flag are reactive properties
 * added on top of those inherited from BeAbstractButton. The public constructor creates a button
 * that is unchecked, enabled and not hovered, with an empty control id, no tooltip and every
 * optional property unset. The private constructor is reached only through that constructor, read
 * and deepClone. The companion marshaller writes the rdid, then the inherited fields, then
 * isChecked and useLabelRenderer. Read consumes them in that same order and then restores the id
 * with withId.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 *  Class BeToggleButton
 *
 *  Class representing toggle button - a button with two states (true or false).
 *  The button can be disabled.
 */
public class BeToggleButton private constructor(
    private val _isChecked: RdProperty<Boolean>,
    private val _useLabelRenderer: RdProperty<Boolean>,
    content: BeAbstractText,
    style: BeButtonStyle = BeButtonStyle.DEFAULT,
    _isMouseOver: RdProperty<Boolean>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeAbstractButton(content, style, _isMouseOver, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
{
    //companion
    
    companion object : IMarshaller<BeToggleButton> {
        override val _type: KClass<BeToggleButton> = BeToggleButton::class
        /**
         * Creates a new RdId from the same constant each time it is accessed.
         */
        override val id: RdId get() = RdId(8160782779140588156L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToggleButton {
            // The id comes first because write puts rdid at the head of the buffer. Each later
            // read must line up with the matching write call below.
            val _id = RdId.read(buffer)
            // Content is read polymorphically, so the buffer contents decide the concrete
            // BeAbstractText subtype rather than this code.
            val content = ctx.serializers.readPolymorphic<BeAbstractText>(ctx, buffer, BeAbstractText)
            val style = buffer.readEnum<BeButtonStyle>()
            val _isMouseOver = RdProperty.read<Boolean>(ctx, buffer, FrameworkMarshallers.Bool)
            val _enabled = RdProperty.read<Boolean>(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read<String>(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read<Int>(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read<Int>(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read<Boolean>(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read<String?>(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read<ControlVisibility>(ctx, buffer, ControlVisibility.marshaller)
            // The two toggle-only properties come last, after all inherited ones, which mirrors
            // the tail of write.
            val _isChecked = RdProperty.read<Boolean>(ctx, buffer, FrameworkMarshallers.Bool)
            val _useLabelRenderer = RdProperty.read<Boolean>(ctx, buffer, FrameworkMarshallers.Bool)
            val res = BeToggleButton(_isChecked, _useLabelRenderer, content, style, _isMouseOver, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
            // Applies the id read at the start, because the constructor itself takes no id.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToggleButton)  {
            // Must stay the first write so that read can take the id before anything else.
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            buffer.writeEnum(value.style)
            RdProperty.write(ctx, buffer, value._isMouseOver)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // These two must stay after the inherited fields and in this order to match read.
            RdProperty.write(ctx, buffer, value._isChecked)
            RdProperty.write(ctx, buffer, value._useLabelRenderer)
        }
        
        
        /**
         * Used by read and by the public constructor's default controlId property. The nullable
         * variant below serves the tooltip property the same way.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    //fields
    public val isChecked: IProperty<Boolean> get() = _isChecked
    public val useLabelRenderer: IProperty<Boolean> get() = _useLabelRenderer
    //initializer
    init {
        // Init blocks run in declaration order, so this flag is already set on both properties
        // when the next block adds them as bindable children.
        _isChecked.optimizeNested = true
        _useLabelRenderer.optimizeNested = true
    }
    
    init {
        // Registers the two toggle-only properties by name. The inherited properties are handed to
        // the BeAbstractButton constructor instead.
        bindableChildren.add("isChecked" to _isChecked)
        bindableChildren.add("useLabelRenderer" to _useLabelRenderer)
    }
    //secondary constructor
    public constructor(
        content: BeAbstractText,
        style: BeButtonStyle = BeButtonStyle.DEFAULT
    ) : this(
        RdProperty(false, FrameworkMarshallers.Bool),
        RdProperty(false, FrameworkMarshallers.Bool),
        content,
        style,
        RdProperty(false, FrameworkMarshallers.Bool),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null as String?, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints isChecked and useLabelRenderer before the inherited fields. This order differs
        // from the wire order in write and has no effect on serialization.
        printer.println("BeToggleButton (")
        printer.indent {
            print("isChecked = "); _isChecked.print(printer); println()
            print("useLabelRenderer = "); _useLabelRenderer.print(printer); println()
            print("content = "); content.print(printer); println()
            print("style = "); style.print(printer); println()
            print("isMouseOver = "); _isMouseOver.print(printer); println()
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
    //deepClone
    override fun deepClone(): BeToggleButton   {
        // Deep-clones the content and each reactive property and reuses the style enum value as
        // is. It never calls withId, so the copy does not take over this instance's rdid.
        return BeToggleButton(
            _isChecked.deepClonePolymorphic(),
            _useLabelRenderer.deepClonePolymorphic(),
            content.deepClonePolymorphic(),
            style,
            _isMouseOver.deepClonePolymorphic(),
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
