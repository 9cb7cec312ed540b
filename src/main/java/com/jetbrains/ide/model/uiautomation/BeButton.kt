/*
 * Describes a push button made of text content, a style and an action, plus the mouse-over flag
 * and common control state inherited through BeAbstractButton. The companion marshaller writes the
 * id, the content, the style, the mouse-over flag, the inherited properties and finally the
 * action; read consumes them in that order and then restores the id with withId. Because the
 * companion is also an abstract declaration and the class is open, a button subtype the reader
 * does not know is returned as a plain BeButton. The action is registered as a bindable child, and
 * a three-argument constructor fills all reactive state with defaults.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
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
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A push button running its action when clicked.
 */
open class BeButton(
    val action: BeButtonAction,
    content: BeAbstractText,
    style: BeButtonStyle,
    _isMouseOver: RdProperty<Boolean>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeAbstractButton(content, style, _isMouseOver, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    companion object : IMarshaller<BeButton>, IAbstractDeclaration<BeButton> {
        /**
         * A button subtype this side does not know is read as a plain button: subtypes write the
         * button fields first, so those are read and the subtype's own bytes are skipped.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeButton {
            // Worked example: with start at 100 and size 60, if read consumes 40 bytes the
            // position is set to 160. This skips the subtype's remaining 20 bytes, so the next
            // value starts in the right place.
            val start = buffer.position
            val button = read(ctx, buffer)
            buffer.position = start + size
            return button
        }

        override val _type: KClass<BeButton> = BeButton::class
        /**
         * Type id the peer uses to pick this marshaller; it must be the same on both sides.
         */
        override val id: RdId get() = RdId(18112401261192L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeButton {
            val _id = RdId.read(buffer)
            // Content is read polymorphically against BeAbstractText, so any text subtype fits.
            val content = ctx.serializers.readPolymorphic<BeAbstractText>(ctx, buffer, BeAbstractText)
            // Style comes right after content, and this position must match writeEnum in write.
            val style = buffer.readEnum<BeButtonStyle>()
            val _isMouseOver = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Read last to match write. readUnknownInstance relies on read stopping after this
            // field.
            val action = ctx.serializers.readPolymorphic<BeButtonAction>(ctx, buffer, BeButtonAction)
            return BeButton(action, content, style, _isMouseOver, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }

        /**
         * The order here defines the layout that readUnknownInstance depends on: all button
         * fields, ending with the action.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeButton) {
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
            ctx.serializers.writePolymorphic(ctx, buffer, value.action)
        }
    }


    /**
     * Only the action is added here, so that it is bound together with this button.
     */
    init {
        bindableChildren.add("action" to action)
    }

    /**
     * Defaults: isMouseOver false, enabled true, an empty controlId, a null tooltip and a fresh
     * focus signal; uniqueId, dataId, focusable and visible are left unset.
     */
    constructor(
        action: BeButtonAction,
        content: BeAbstractText,
        style: BeButtonStyle
    ) : this(
        action,
        content,
        style,
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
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
     * Deep-clones the action, the content and every reactive field; style is an enum and is passed
     * as it is. Unless a subclass overrides this method, the result is a plain BeButton, and no id
     * is assigned.
     */
    override fun deepClone(): BeButton {
        return BeButton(
            action.deepClonePolymorphic(),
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

    /**
     * Prints the action first, then content, style and the remaining fields, unlike the wire
     * order, where the action comes last.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeButton (")
        printer.indent {
            print("action = "); action.print(printer); println()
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
}
