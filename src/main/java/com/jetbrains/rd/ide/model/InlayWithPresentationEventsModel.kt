/*
 * Wraps one outgoing mouse-event signal as a markup-model extension identified by a string key,
 * and makes it transferable over the rd protocol. The companion marshaller writes the rdid, the
 * key and then the signal, and reads them back in that same order, reattaching the rdid with
 * withId. Both constructors run init, which registers the signal as a bindable child. deepClone
 * builds a new instance from a clone of the signal and the same key.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class InlayWithPresentationEventsModel private constructor(
  private val _sendMouseEvent: RdSignal<InlayMouseEvent>,
  key: String
) : MarkupModelExtension(key) {
  companion object : IMarshaller<InlayWithPresentationEventsModel> {
    override val _type: KClass<InlayWithPresentationEventsModel> = InlayWithPresentationEventsModel::class
    
    override val id: RdId get() = RdId(-7966275482562706236L)
    
    /**
     * Reads id, key and signal in exactly the order write emits them; reading them in any other
     * order would take bytes meant for one field as another.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlayWithPresentationEventsModel {
      val _id = RdId.read(buffer)
      val key = buffer.readString()
      // Each event on the signal is serialized polymorphically through InlayMouseEvent, so a
      // concrete subtype is preserved on the other side.
      val sendMouseEvent = RdSignal.read(ctx, buffer, AbstractPolymorphic(InlayMouseEvent))
      return InlayWithPresentationEventsModel(sendMouseEvent, key).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlayWithPresentationEventsModel) {
      value.rdid.write(buffer)
      buffer.writeString(value.key)
      RdSignal.write(ctx, buffer, value._sendMouseEvent)
    }
    
    
    
  }
  //fields
  val sendMouseEvent: ISignal<InlayMouseEvent> get() = _sendMouseEvent
  //constructor
  constructor(key: String) : this(
    RdSignal<InlayMouseEvent>(AbstractPolymorphic(InlayMouseEvent)),
    key
  )
  
  init {
    // Runs for both the public and the private constructor, so a model read from the buffer
    // registers its signal under the same name as one created locally.
    bindableChildren.add("sendMouseEvent" to _sendMouseEvent)
  }
  
  override fun print(printer: PrettyPrinter)  {
    printer.println("InlayWithPresentationEventsModel (")
    printer.indent {
      print("sendMouseEvent = "); _sendMouseEvent.print(printer); println()
      print("key = "); key.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): InlayWithPresentationEventsModel   {
    // The signal is cloned polymorphically and the key is reused; withId is not called here,
    // unlike in read.
    return InlayWithPresentationEventsModel(
      _sendMouseEvent.deepClonePolymorphic(),
      key
    )
  }
}
