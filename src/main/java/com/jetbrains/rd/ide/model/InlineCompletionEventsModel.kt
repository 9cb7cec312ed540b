/*
 * Markup-model extension carrying two reactive members for inline completion: a payload-free
 * signal to escape it and an optional boolean property telling whether a session exists. The
 * marshaller writes rdid, key, signal and property, and read consumes them in that order,
 * restoring the rdid with withId. init, run by both constructors, sets optimizeNested on the
 * property and registers both members as bindable children. deepClone clones both members and
 * keeps the key.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Provides common inline completion events
 */
class InlineCompletionEventsModel private constructor(
  private val _escapeInlineCompletion: RdSignal<Unit>,
  private val _hasInlineCompletionSession: RdOptionalProperty<Boolean>,
  key: String
) : MarkupModelExtension(key) {
  companion object : IMarshaller<InlineCompletionEventsModel> {
    override val _type: KClass<InlineCompletionEventsModel> = InlineCompletionEventsModel::class
    
    override val id: RdId get() = RdId(-602544994432327960L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlineCompletionEventsModel {
      val _id = RdId.read(buffer)
      val key = buffer.readString()
      // The Void marshaller fits the Unit payload: firing the signal carries no data beyond the
      // event itself.
      val escapeInlineCompletion = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      // An optional property can hold no value at all, so absent differs from false here.
      val hasInlineCompletionSession = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      return InlineCompletionEventsModel(escapeInlineCompletion, hasInlineCompletionSession, key).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlineCompletionEventsModel) {
      value.rdid.write(buffer)
      buffer.writeString(value.key)
      RdSignal.write(ctx, buffer, value._escapeInlineCompletion)
      // Property follows signal, matching the order read expects.
      RdOptionalProperty.write(ctx, buffer, value._hasInlineCompletionSession)
    }
    
    
  }
  //fields
  val escapeInlineCompletion: ISignal<Unit> get() = _escapeInlineCompletion
  /**
   * Exposed as IOptProperty, so callers must allow for it having no value yet, as it starts when
   * built through the public constructor.
   */
  val hasInlineCompletionSession: IOptProperty<Boolean> get() = _hasInlineCompletionSession
  //constructor
  constructor(key: String) : this(
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    key
  )
  
  init {
    // Set in init, so every instance has it, whether it was read from the buffer or created
    // locally.
    _hasInlineCompletionSession.optimizeNested = true
    bindableChildren.add("escapeInlineCompletion" to _escapeInlineCompletion)
    bindableChildren.add("hasInlineCompletionSession" to _hasInlineCompletionSession)
  }
  
  override fun print(printer: PrettyPrinter)  {
    printer.println("InlineCompletionEventsModel (")
    printer.indent {
      print("escapeInlineCompletion = "); _escapeInlineCompletion.print(printer); println()
      print("hasInlineCompletionSession = "); _hasInlineCompletionSession.print(printer); println()
      print("key = "); key.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): InlineCompletionEventsModel   {
    // Both reactive members are cloned polymorphically and the key is reused; withId is not called
    // here, unlike in read.
    return InlineCompletionEventsModel(
      _escapeInlineCompletion.deepClonePolymorphic(),
      _hasInlineCompletionSession.deepClonePolymorphic(),
      key
    )
  }
}
