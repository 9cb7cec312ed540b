/*
 * Describes a clickable link control as a model that can be sent over the rd protocol. The link is
 * made of a prefix, content text, a postfix, an optional icon, text settings and a user action, on
 * top of the base control's reactive state. The companion object serializes every part in one
 * fixed order, with the base control state first and the link's own fields after it. The init
 * block registers the bindable parts so that they are bound together with the link. The public
 * constructor fills in defaults, and deepClone and print walk the same set of fields.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes every reactive part ready-made. This lets read and deepClone
 * inject deserialized or cloned instances, while the public constructor creates fresh ones.
 */
class BeLink private constructor(
  private val _icon: RdProperty<IconModel?>,
  val prefix: BeAbstractText,
  val content: String,
  val postfix: BeAbstractText,
  val settings: BeTextSettings,
  val action: BeUserAction,
  val wrapText: Boolean = false,
  val isExternal: Boolean = true,
  _enabled: RdProperty<Boolean>,
  _controlId: RdProperty<String>,
  _uniqueId: RdOptionalProperty<Int>,
  _dataId: RdOptionalProperty<Int>,
  _focusable: RdOptionalProperty<Boolean>,
  _tooltip: RdProperty<String?>,
  _focus: RdSignal<Unit>,
  _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
 {
    
    /**
     * The companion is the marshaller for BeLink, so read and write must visit exactly the same
     * fields in exactly the same order. A mismatch would shift every later field in the buffer.
     */
    companion object : IMarshaller<BeLink> {
        override val _type: KClass<BeLink> = BeLink::class
        
        /**
         * The icon is written polymorphically and may be null. A null value means the link has no
         * icon, and a non-null value carries its concrete IconModel subtype in the stream.
         */
        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        /**
         * This is a constant type id that identifies BeLink among the registered serializers. A
         * new RdId is built on each access, but it always holds the same value.
         */
        override val id: RdId
            get() = RdId(18847738064)
        
        @Suppress("UNCHECKED_CAST", "USELESS_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeLink  {
            // The entity id comes first so that withId can attach it to the rebuilt link at the
            // end.
            val _id = RdId.read(buffer)
            // The base control fields are read here in the same order in which write emits them:
            // enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible.
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool) as RdProperty<Boolean>
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer) as RdProperty<String>
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int) as RdOptionalProperty<Int>
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int) as RdOptionalProperty<Int>
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool) as RdOptionalProperty<Boolean>
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer) as RdProperty<String?>
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void) as RdSignal<Unit>
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller) as RdOptionalProperty<ControlVisibility>
            // The icon is read after all the base fields and before the link's own plain fields,
            // which matches its place in write.
            val _icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer) as RdProperty<IconModel?>
            // BeAbstractText is read through the polymorphic registry, so whichever concrete text
            // type was written is restored.
            val prefix = ctx.serializers.readPolymorphic(ctx, buffer,  BeAbstractText) as BeAbstractText
            val content = buffer.readString() as String
            val postfix = ctx.serializers.readPolymorphic(ctx, buffer,  BeAbstractText) as BeAbstractText
            val settings = BeTextSettings.read(ctx, buffer) as BeTextSettings
            val action = BeUserAction.read(ctx, buffer) as BeUserAction
            // The two flags come last and are indistinguishable in the stream, so reading them in
            // the wrong order would silently swap wrapText and isExternal.
            val wrapText = buffer.readBool() as Boolean
            val isExternal = buffer.readBool() as Boolean
            // The constructor lists icon first, but reading did not. Only the buffer order has to
            // match write; the argument order follows the constructor.
            return BeLink(_icon, prefix, content, postfix, settings, action, wrapText, isExternal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id) as BeLink
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeLink)  {
            // The entity id is written before anything else so that read can restore it with
            // withId.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdProperty.write(ctx, buffer, value._icon)
            // The prefix and postfix are written with their runtime type, which is what
            // readPolymorphic needs on the other side.
            ctx.serializers.writePolymorphic(ctx, buffer, value.prefix)
            buffer.writeString(value.content)
            ctx.serializers.writePolymorphic(ctx, buffer, value.postfix)
            BeTextSettings.write(ctx, buffer, value.settings)
            BeUserAction.write(ctx, buffer, value.action)
            buffer.writeBool(value.wrapText)
            buffer.writeBool(value.isExternal)
        }
        
    }
    
    //fields
    val icon: IProperty<IconModel?>
        get() = _icon
    //init
    
    init {
        _icon.optimizeNested = true
        // Each child is registered under a name so that it is bound and identified as part of this
        // link. Plain content and the boolean flags are not reactive and are only serialized.
        bindableChildren.add("icon" to _icon)
        bindableChildren.add("prefix" to prefix)
        bindableChildren.add("postfix" to postfix)
        bindableChildren.add("settings" to settings)
        bindableChildren.add("action" to action)
    }
    
    
    /**
     * This constructor creates a link with no icon, enabled set to true, an empty controlId, no
     * tooltip, unset optional properties and new BeTextSettings.
     */
    constructor(prefix: BeAbstractText, content: String, postfix: BeAbstractText, action: BeUserAction, wrapText: Boolean = false, isExternal: Boolean = true) : this(
            RdProperty<IconModel?>(null, BeLink.__IconModelNullableSerializer),
            prefix,
            content,
            postfix,
            BeTextSettings(),
            action,
            wrapText,
            isExternal,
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
     * Every reactive or bindable part is deep-cloned so that the copy shares no live state with
     * the original. The immutable string and booleans are passed as they are. The clone is not
     * given this instance's id.
     */
    override fun deepClone(): BeLink   {
        return BeLink(
            _icon.deepClonePolymorphic(),
            prefix.deepClonePolymorphic(),
            content,
            postfix.deepClonePolymorphic(),
            settings.deepClonePolymorphic(),
            action.deepClonePolymorphic(),
            wrapText,
            isExternal,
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
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The fields are printed one per line inside an indented block, in constructor order. Each
        // reactive part prints itself through its own print method.
        printer.println("BeLink (")
        printer.indent {
            print("icon = "); _icon.print(printer); println()
            print("prefix = "); prefix.print(printer); println()
            print("content = "); content.print(printer); println()
            print("postfix = "); postfix.print(printer); println()
            print("settings = "); settings.print(printer); println()
            print("action = "); action.print(printer); println()
            print("wrapText = "); wrapText.print(printer); println()
            print("isExternal = "); isExternal.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        // This closes the parenthesis opened by the header line, after the indented block.
        printer.print(")")
    }
}
