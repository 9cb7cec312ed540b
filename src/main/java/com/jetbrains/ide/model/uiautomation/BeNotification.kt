/*
 * Models an inline notification control. Its content and toolbar controls, kind, border flag and
 * close setting are fixed at construction, and a reactive list of link controls can change
 * afterwards. The marshaller writes the base control members, then content and toolbar
 * polymorphically, then the two enums around the border flag, then the links. read follows that
 * exact order. Content, toolbar and links are all registered as bindable children, so binding the
 * notification binds the nested controls too. deepClone clones the nested controls and the list
 * and copies the plain values.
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
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An inline notification: its text, toolbar, kind, border, close button and the links added to it.
 */
class BeNotification private constructor(
    val content: BeControl,
    val toolbar: BeControl,
    val type: BeNotificationType,
    val hasBorder: Boolean,
    val close: BeNotificationClose,
    private val _links: RdList<BeControl>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    companion object : IMarshaller<BeNotification> {
        override val _type: KClass<BeNotification> = BeNotification::class
        /**
         * Type id that polymorphic reading maps to this marshaller; both ends must register the
         * same value.
         */
        override val id: RdId get() = RdId(8008677178032933825L)

        /**
         * Decodes in write's order: entity id, base members, content, toolbar, type, border flag,
         * close setting, links.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeNotification {
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Content and toolbar are read through the context's polymorphic serializers, each
            // preceded by its type id, so any registered BeControl subtype fits. Both are required
            // values rather than optional properties.
            val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            val toolbar = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            // Type and close are separate enums with a Boolean between them; reordering these
            // three reads without changing write would misread every field after them.
            val type = buffer.readEnum<BeNotificationType>()
            val hasBorder = buffer.readBool()
            val close = buffer.readEnum<BeNotificationClose>()
            // Links form an RdList with polymorphic elements, so later adds and removals can be
            // synced as list changes rather than as a replaced value.
            val _links = RdList.read(ctx, buffer, AbstractPolymorphic(BeControl))
            // The constructor takes the notification-specific values before the base members,
            // which differs from wire order. withId attaches the id read first.
            return BeNotification(content, toolbar, type, hasBorder, close, _links, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeNotification) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // Mirrors readPolymorphic above: a type id followed by the control's own data, for
            // content and then toolbar.
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            ctx.serializers.writePolymorphic(ctx, buffer, value.toolbar)
            buffer.writeEnum(value.type)
            buffer.writeBool(value.hasBorder)
            buffer.writeEnum(value.close)
            RdList.write(ctx, buffer, value._links)
        }
    }

    /**
     * Links are the one notification-specific part that can change after construction; callers can
     * add, remove and observe entries through this view.
     */
    val links: IMutableViewableList<BeControl> get() = _links

    init {
        // Content and toolbar are plain vals, but registering them here binds them with the
        // notification, so their own reactive members stay live.
        bindableChildren.add("content" to content)
        bindableChildren.add("toolbar" to toolbar)
        bindableChildren.add("links" to _links)
    }

    /**
     * Public constructor: callers pass the fixed parts, and links start as an empty list. Enabled
     * starts true, the tooltip null, and the optional members unset.
     */
    constructor(
        content: BeControl,
        toolbar: BeControl,
        type: BeNotificationType,
        hasBorder: Boolean,
        close: BeNotificationClose
    ) : this(
        content,
        toolbar,
        type,
        hasBorder,
        close,
        RdList<BeControl>(AbstractPolymorphic(BeControl)),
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
     * Deep-clones content and toolbar as well as the reactive members, and copies type, hasBorder
     * and close as values. The clone has no entity id.
     */
    override fun deepClone(): BeNotification {
        return BeNotification(
            content.deepClonePolymorphic(),
            toolbar.deepClonePolymorphic(),
            type,
            hasBorder,
            close,
            _links.deepClonePolymorphic(),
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
     * Prints every member in constructor order, which differs from the wire order.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeNotification (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("toolbar = "); toolbar.print(printer); println()
            print("type = "); type.print(printer); println()
            print("hasBorder = "); hasBorder.print(printer); println()
            print("close = "); close.print(printer); println()
            print("links = "); _links.print(printer); println()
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
