/*
 * Defines a protocol extension model that carries two reactive members between the ends of an rd
 * connection: a signal that fires a RunDebugToolwindowId and a map from Int keys to
 * SessionPortForwarding values. The companion registers lazy marshallers for the related model
 * types, and the instance exposes them through serializersOwner. Both members are added to
 * bindableChildren at construction, so they bind together with the extension. The internal
 * no-argument constructor creates fresh members with their marshallers, while deepClone feeds
 * cloned members to the private constructor.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class BackendRunContentModel private constructor(
  private val _showRunDebugToolwindow: RdSignal<RunDebugToolwindowId>,
  private val _portForwardingSessions: RdMap<Int, SessionPortForwarding>
) : RdExtBase() {
  //companion
  
  companion object : ISerializersOwner {
    
    override fun registerSerializersCore(serializers: ISerializers)  {
      // Model classes are resolved lazily by name through this class loader
      val classLoader = javaClass.classLoader
      // The !! throws if the class loader is null; once it passes, Kotlin smart-casts classLoader
      // to non-null, so the calls below need no check. Each marshaller pairs a fixed RdId with a
      // class name, so the named class is only loaded when that id is met.
      serializers.register(LazyCompanionMarshaller(RdId(1042401824826356452), classLoader!!, "com.jetbrains.codeWithMe.model.BackendRunProcessModel"))
      serializers.register(LazyCompanionMarshaller(RdId(-8482275294062003194), classLoader, "com.jetbrains.codeWithMe.model.ExecutionConsoleKind"))
      serializers.register(LazyCompanionMarshaller(RdId(-3779394438996487103), classLoader, "com.jetbrains.codeWithMe.model.SessionPortForwarding"))
      serializers.register(LazyCompanionMarshaller(RdId(-6973305209384498512), classLoader, "com.jetbrains.codeWithMe.model.BePortForwardingPanel"))
      serializers.register(LazyCompanionMarshaller(RdId(-480061808515033317), classLoader, "com.jetbrains.codeWithMe.model.ExternalSystemInfo"))
      serializers.register(LazyCompanionMarshaller(RdId(7997598646969745928), classLoader, "com.jetbrains.codeWithMe.model.RunnerLayoutUiModel"))
      serializers.register(LazyCompanionMarshaller(RdId(-1315751373556909289), classLoader, "com.jetbrains.codeWithMe.model.RunnerDefaultTab"))
      serializers.register(LazyCompanionMarshaller(RdId(8371286187216773875), classLoader, "com.jetbrains.codeWithMe.model.RunnerContentModel"))
      serializers.register(LazyCompanionMarshaller(RdId(-8464136323200124386), classLoader, "com.jetbrains.codeWithMe.model.RunDebugToolwindowId"))
    }
    
    /**
     * Schema fingerprint that the serializationHash override below reports for this model.
     */
    const val serializationHash = -5870679814533372268L
    
  }
  override val serializersOwner: ISerializersOwner get() = BackendRunContentModel
  override val serializationHash: Long get() = BackendRunContentModel.serializationHash
  
  //fields
  val showRunDebugToolwindow: ISignal<RunDebugToolwindowId> get() = _showRunDebugToolwindow
  /**
   * Exposed as a mutable map, so this side can add and remove port-forwarding sessions by Int key,
   * while the private field keeps the concrete RdMap type.
   */
  val portForwardingSessions: IMutableViewableMap<Int, SessionPortForwarding> get() = _portForwardingSessions
  //initializer
  init {
    // Registering each member under a string name lets the extension bind them along with itself;
    // a member left out of this list would never be connected.
    bindableChildren.add("showRunDebugToolwindow" to _showRunDebugToolwindow)
    bindableChildren.add("portForwardingSessions" to _portForwardingSessions)
  }
  
  //secondary constructor
  internal constructor(
  ) : this(
    RdSignal<RunDebugToolwindowId>(RunDebugToolwindowId.marshaller),
    RdMap<Int, SessionPortForwarding>(FrameworkMarshallers.Int, SessionPortForwarding)
  )
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("BackendRunContentModel (")
    // Inside the indent block, the receiver is the printer, so bare print and println write
    // indented lines.
    printer.indent {
      print("showRunDebugToolwindow = "); _showRunDebugToolwindow.print(printer); println()
      print("portForwardingSessions = "); _portForwardingSessions.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BackendRunContentModel   {
    // Goes through the private constructor, so the copy owns cloned members and does not share the
    // originals.
    return BackendRunContentModel(
      _showRunDebugToolwindow.deepClonePolymorphic(),
      _portForwardingSessions.deepClonePolymorphic()
    )
  }
  //threading
  override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
