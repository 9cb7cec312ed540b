/*
 * Defines a completion-list entry that adds no fields of its own to BeCompletionElement. It
 * serializes the inherited left icon, left text, right icon and right text in one fixed order, and
 * it can pretty-print and deep-clone itself. Callers use the public constructor, which creates
 * fresh, empty right-side properties. The companion's read and the deepClone method pass in
 * properties they have already built.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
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
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes ready-made reactive properties, so read can pass deserialized ones
 * and deepClone can pass cloned ones.
 */
class BeCompletionNoActionItem private constructor(
  leftIcon: IconModel?,
  leftText: BeAbstractText,
  _rightIcon: RdProperty<IconModel?>,
  _rightText: RdOptionalProperty<BeRichText>
) : BeCompletionElement(leftIcon, leftText, _rightIcon, _rightText) {
  //companion
  
  companion object : IMarshaller<BeCompletionNoActionItem> {
    override val _type: KClass<BeCompletionNoActionItem> = BeCompletionNoActionItem::class
    
    /**
     * The type is tagged with this fixed id when written polymorphically, and the reader finds
     * this marshaller by the same id.
     */
    override val id: RdId get() = RdId(-247193035821429668L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCompletionNoActionItem  {
      // The entity id comes first, then the fields in exactly the order write emits them, so any
      // reordering on one side breaks the stream.
      val _id = RdId.read(buffer)
      // readNullable reads a presence marker first and calls the polymorphic reader only when an
      // icon was written.
      val leftIcon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
      val leftText = ctx.serializers.readPolymorphic<BeAbstractText>(ctx, buffer, BeAbstractText)
      val _rightIcon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
      val _rightText = RdOptionalProperty.read(ctx, buffer, BeRichText)
      val res = BeCompletionNoActionItem(leftIcon, leftText, _rightIcon, _rightText)
      // withId gives the new object the id that was written, so it binds under the same identity
      // as the sender's instance.
      res.withId(_id)
      return res
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCompletionNoActionItem)  {
      value.rdid.write(buffer)
      // leftIcon and leftText are plain values, not properties, so their current contents are
      // written once and later changes are not synchronized.
      buffer.writeNullable(value.leftIcon) { v -> ctx.serializers.writePolymorphic<IconModel>(ctx, buffer,  v) }
      ctx.serializers.writePolymorphic<BeAbstractText>(ctx, buffer,  value.leftText)
      RdProperty.write(ctx, buffer, value._rightIcon)
      RdOptionalProperty.write(ctx, buffer, value._rightText)
    }
    
    
    //fields
    private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
  }
  
  
  //constructor
  constructor(
    leftIcon: IconModel?,
    leftText: BeAbstractText
  ) : this(
    leftIcon,
    leftText,
    RdProperty<IconModel?>(null, __IconModelNullableSerializer),
    RdOptionalProperty<BeRichText>(BeRichText)
  )
  
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeCompletionNoActionItem (")
    printer.indent {
      print("leftIcon = "); leftIcon.print(printer); println()
      print("leftText = "); leftText.print(printer); println()
      print("rightIcon = "); _rightIcon.print(printer); println()
      print("rightText = "); _rightText.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeCompletionNoActionItem   {
    // leftIcon is passed by reference, so the clone shares the same IconModel instance, while the
    // text and both properties are cloned.
    return BeCompletionNoActionItem(
      leftIcon,
      leftText.deepClonePolymorphic(),
      _rightIcon.deepClonePolymorphic(),
      _rightText.deepClonePolymorphic()
    )
  }
}
