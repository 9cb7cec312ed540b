/*
 * Describes a hint label control exchanged over the rd protocol: fixed text and background color,
 * plus a reactive icon property on top of the control state inherited from BeControl. Every
 * instance goes through the private primary constructor, whether it is made by the public
 * constructor, by deepClone or by the companion's read, so the icon setup in the init blocks
 * always runs. The companion object is the marshaller. Write emits the id, the inherited control
 * properties, then text, color and icon, and read must consume them in exactly that order to
 * rebuild the label with its id.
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
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes ready-made reactive properties so that read and deepClone can pass
 * in deserialized or cloned ones. The inherited ones are handed straight to BeControl.
 */
class BeHintLabel private constructor(
  val text: String,
  val backgroundColor: AbstractColor,
  private val _icon : com.jetbrains.rd.framework.impl.RdProperty<IconModel?>,
  _enabled : com.jetbrains.rd.framework.impl.RdProperty<Boolean>,
  _controlId : com.jetbrains.rd.framework.impl.RdProperty<String>,
  _uniqueId : com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>,
  _dataId : com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>,
  _focusable : com.jetbrains.rd.framework.impl.RdOptionalProperty<Boolean>,
  _tooltip : com.jetbrains.rd.framework.impl.RdProperty<String?>,
  _focus : com.jetbrains.rd.framework.impl.RdSignal<Unit>,
  _visible : com.jetbrains.rd.framework.impl.RdOptionalProperty<ControlVisibility>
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
  //fields
  val icon: IProperty<IconModel?> get() = _icon
  //initializer
  init {
    // The flag is set on the icon property itself at construction, before the label can be bound,
    // and no other property gets it here.
    _icon.optimizeNested = true
  }

  init {
    // Registers the icon under the name "icon" among the label's bindable children, so it is bound
    // together with the label. Text and backgroundColor are plain values and are not registered.
    bindableChildren.add("icon" to _icon)
  }

  //secondary constructor
  constructor(
      text: String,
      backgroundColor: AbstractColor
  ) : this(
      text,
      backgroundColor,
      com.jetbrains.rd.framework.impl.RdProperty<IconModel?>(null, __IconModelNullableSerializer),
      com.jetbrains.rd.framework.impl.RdProperty(true, FrameworkMarshallers.Bool),
      com.jetbrains.rd.framework.impl.RdProperty("", __StringSerializer),
      com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>(FrameworkMarshallers.Int),
      com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>(FrameworkMarshallers.Int),
      com.jetbrains.rd.framework.impl.RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
      com.jetbrains.rd.framework.impl.RdProperty<String?>(null, __StringNullableSerializer),
      com.jetbrains.rd.framework.impl.RdSignal<Unit>(FrameworkMarshallers.Void),
      com.jetbrains.rd.framework.impl.RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
  )
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // Prints the label's own fields first and then the inherited control properties, each on its
    // own indented line.
    printer.println("BeHintLabel (")
    printer.indent {
      print("text = "); text.print(printer); println()
      print("backgroundColor = "); backgroundColor.print(printer); println()
      print("icon = "); _icon.print(printer); println()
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
  override fun deepClone(): BeHintLabel   {
    // The plain text and backgroundColor values are passed by reference, while every reactive
    // property is deep-cloned. The clone is built without the original's id, unlike the result of
    // read.
    return BeHintLabel(
      text,
      backgroundColor,
      _icon.deepClonePolymorphic(),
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
  
  
  companion object : IMarshaller<BeHintLabel> {
    override val _type: KClass<BeHintLabel> = BeHintLabel::class
    /**
     * Fixed id that identifies this type to the serializers.
     */
    override val id: RdId = RdId(539591327809390999L)
    
    /**
     * Icon values may be null, and the inner polymorphic serializer handles any IconModel subtype.
     */
    private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
    private val __StringSerializer = FrameworkMarshallers.String
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeHintLabel  {
      // Fields are read in the same order that write emits them: id, then the inherited control
      // properties, then text, backgroundColor and icon. Reordering either side alone would
      // misread the buffer.
      val _id = RdId.read(buffer)
      val _enabled = com.jetbrains.rd.framework.impl.RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _controlId = com.jetbrains.rd.framework.impl.RdProperty.read(ctx, buffer, __StringSerializer)
      val _uniqueId = com.jetbrains.rd.framework.impl.RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _dataId = com.jetbrains.rd.framework.impl.RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _focusable = com.jetbrains.rd.framework.impl.RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _tooltip = com.jetbrains.rd.framework.impl.RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val _focus = com.jetbrains.rd.framework.impl.RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _visible = com.jetbrains.rd.framework.impl.RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      val text = buffer.readString()
      val backgroundColor = ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor)
      val _icon = com.jetbrains.rd.framework.impl.RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
      // withId restores the id read first, so the rebuilt label keeps the sender's identity.
      return BeHintLabel(
          text,
          backgroundColor,
          _icon,
          _enabled,
          _controlId,
          _uniqueId,
          _dataId,
          _focusable,
          _tooltip,
          _focus,
          _visible
      ).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeHintLabel)  {
      // The id goes first because read consumes it before anything else.
      value.rdid.write(buffer)
      com.jetbrains.rd.framework.impl.RdProperty.write(ctx, buffer, value._enabled)
      com.jetbrains.rd.framework.impl.RdProperty.write(ctx, buffer, value._controlId)
      com.jetbrains.rd.framework.impl.RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      com.jetbrains.rd.framework.impl.RdOptionalProperty.write(ctx, buffer, value._dataId)
      com.jetbrains.rd.framework.impl.RdOptionalProperty.write(ctx, buffer, value._focusable)
      com.jetbrains.rd.framework.impl.RdProperty.write(ctx, buffer, value._tooltip)
      com.jetbrains.rd.framework.impl.RdSignal.write(ctx, buffer, value._focus)
      com.jetbrains.rd.framework.impl.RdOptionalProperty.write(ctx, buffer, value._visible)
      buffer.writeString(value.text)
      // Written polymorphically so that read can restore any AbstractColor subtype.
      ctx.serializers.writePolymorphic(ctx, buffer, value.backgroundColor)
      com.jetbrains.rd.framework.impl.RdProperty.write(ctx, buffer, value._icon)
    }
    
    
  }
}
