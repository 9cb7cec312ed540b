/*
 * Holds the reactive state for interacting with hint inlays as a markup model extension: a
 * nullable popup-menu property and two asynchronous signals carrying Long values. The companion
 * serializes the id, the key, the property and then the two signals in a fixed order, and read
 * consumes them in that same order. The public constructor starts with no popup and fresh signals.
 * The init blocks switch the signals to async and register all three members as bindable children
 * under fixed names.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.popups.IRdPopupMenuModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class HintInlayHighlighterInteractionModel private constructor(
  private val _inlayHintPopup: RdProperty<IRdPopupMenuModel?>,
  private val _inlayHintPopupRequested: RdSignal<Long>,
  private val _inlayHintQuickActionRequested: RdSignal<Long>,
  key: String
) : MarkupModelExtension(key) {
  //companion
  
  companion object : IMarshaller<HintInlayHighlighterInteractionModel> {
    override val _type: KClass<HintInlayHighlighterInteractionModel> = HintInlayHighlighterInteractionModel::class
    
    override val id: RdId get() = RdId(-176074533105032653)
    
    /**
     * Fields must be read in exactly the order write emits them, or later values are decoded from
     * the wrong bytes; the id read first is attached to the new instance at the end.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HintInlayHighlighterInteractionModel  {
      val _id = RdId.read(buffer)
      val key = buffer.readString()
      val _inlayHintPopup = RdProperty.read(ctx, buffer, __IRdPopupMenuModelNullableSerializer)
      val _inlayHintPopupRequested = RdSignal.read(ctx, buffer, FrameworkMarshallers.Long)
      val _inlayHintQuickActionRequested = RdSignal.read(ctx, buffer, FrameworkMarshallers.Long)
      return HintInlayHighlighterInteractionModel(_inlayHintPopup, _inlayHintPopupRequested, _inlayHintQuickActionRequested, key).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HintInlayHighlighterInteractionModel)  {
      // The key is written as a plain string right after the id, ahead of the reactive members.
      value.rdid.write(buffer)
      buffer.writeString(value.key)
      RdProperty.write(ctx, buffer, value._inlayHintPopup)
      RdSignal.write(ctx, buffer, value._inlayHintPopupRequested)
      RdSignal.write(ctx, buffer, value._inlayHintQuickActionRequested)
    }
    
    
    /**
     * Popup values go through a polymorphic serializer, so any concrete IRdPopupMenuModel can be
     * sent, and null is allowed for the case of no popup.
     */
    private val __IRdPopupMenuModelNullableSerializer: ISerializer<IRdPopupMenuModel?> = AbstractPolymorphic(IRdPopupMenuModel).nullable()
    
  }
  
  
  //fields
  val inlayHintPopup: IProperty<IRdPopupMenuModel?> get() = _inlayHintPopup
  /**
   * Exposed as IAsyncSignal rather than the concrete RdSignal, which keeps the mutable
   * implementation private.
   */
  val inlayHintPopupRequested: IAsyncSignal<Long> get() = _inlayHintPopupRequested
  val inlayHintQuickActionRequested: IAsyncSignal<Long> get() = _inlayHintQuickActionRequested
  //constructor
  constructor(key: String) : this(
    RdProperty<IRdPopupMenuModel?>(null, __IRdPopupMenuModelNullableSerializer),
    RdSignal<Long>(FrameworkMarshallers.Long),
    RdSignal<Long>(FrameworkMarshallers.Long),
    key
  
  )
  
  //initializer
  init {
    // Both request signals are put into async mode when the model is constructed, before any
    // binding takes place.
    _inlayHintPopupRequested.async = true
    _inlayHintQuickActionRequested.async = true
  }
  
  init {
    // Each child is registered under a fixed name, and these names are what the model uses when it
    // binds its children.
    bindableChildren.add("inlayHintPopup" to _inlayHintPopup)
    bindableChildren.add("inlayHintPopupRequested" to _inlayHintPopupRequested)
    bindableChildren.add("inlayHintQuickActionRequested" to _inlayHintQuickActionRequested)
  }
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("HintInlayHighlighterInteractionModel (")
    printer.indent {
      print("inlayHintPopup = "); _inlayHintPopup.print(printer); println()
      print("inlayHintPopupRequested = "); _inlayHintPopupRequested.print(printer); println()
      print("inlayHintQuickActionRequested = "); _inlayHintQuickActionRequested.print(printer); println()
      // The key is printed last here, even though it is serialized before the reactive members.
      print("key = "); key.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): HintInlayHighlighterInteractionModel   {
    // Each reactive member is cloned, while the key string is reused; the rd id is not passed to
    // the clone.
    return HintInlayHighlighterInteractionModel(
      _inlayHintPopup.deepClonePolymorphic(),
      _inlayHintPopupRequested.deepClonePolymorphic(),
      _inlayHintQuickActionRequested.deepClonePolymorphic(),
      key
    )
  }
}
