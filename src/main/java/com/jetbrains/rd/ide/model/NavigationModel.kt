/*
 * Defines an rd extension model holding one signal that carries tooltip link navigation requests.
 * The companion registers a lazily loaded marshaller for the request type. The serialization hash,
 * given both as a constant and as an override, lets both sides check that they share the same
 * model. The signal is added to the bindable children in init, so it binds with the extension, and
 * deepClone copies it into a new model.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class NavigationModel private constructor(
  private val _tooltipLinkClicked: RdSignal<TooltipLinkNavigationRequest>
) : RdExtBase() {
  //companion
  
  companion object : ISerializersOwner {
    
    override fun registerSerializersCore(serializers: ISerializers)  {
      val classLoader = javaClass.classLoader
      // The marshaller is created by class name through this class loader, so the request class
      // loads only when first needed, and the !! throws if the loader is null.
      serializers.register(LazyCompanionMarshaller(RdId(1482221781701607025L), classLoader!!, "com.jetbrains.rd.ide.model.TooltipLinkNavigationRequest"))
    }
    
    
    const val serializationHash = -5653295559423834393L
    
  }
  override val serializersOwner: ISerializersOwner get() = NavigationModel
  
  override val serializationHash: Long get() = -5653295559423834393L
  //fields
  
  val tooltipLinkClicked: ISignal<TooltipLinkNavigationRequest> get() = _tooltipLinkClicked
  //initializer
  init {
    bindableChildren.add("tooltipLinkClicked" to _tooltipLinkClicked)
  }
  
  //secondary constructor
  internal constructor(
  ) : this(
    RdSignal<TooltipLinkNavigationRequest>(TooltipLinkNavigationRequest)
  )
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("NavigationModel (")
    printer.indent {
      print("tooltipLinkClicked = "); _tooltipLinkClicked.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): NavigationModel   {
    return NavigationModel(
      _tooltipLinkClicked.deepClonePolymorphic()
    )
  }
  //threading
  override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
