/*
 * Declares a protocol extension with two keyed reactive maps, one for breakpoint types and one for
 * breakpoints, and a call that takes CanPutAtArgs and returns a list of strings. The public
 * constructor creates the maps with String keys and polymorphic values, and creates the call with
 * the CanPutAtArgs marshaller and a string-list serializer. The private constructor receives these
 * children and registers them under fixed names, so they are bound together with the extension.
 * The companion registers lazy marshallers for the concrete and _Unknown model types and supplies
 * the serialization hash that the instance reports.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * #### Generated from [CodeWithMeBreakpointsModel]
 */
class CodeWithMeBreakpointsModel private constructor(
  private val _breakpointTypes: RdMap<String, BreakpointTypeModelBase>,
  private val _breakpoints: RdMap<String, CWMBreakpointModelBase>,
  private val _getCanPutAtTypes: RdCall<CanPutAtArgs, List<String>>
) : RdExtBase() {
  //companion
  
  companion object : ISerializersOwner {
    
    /**
     * Each entry pairs a fixed RdId with a fully qualified class name that is loaded through this
     * companion's class loader, so every named class must be loadable from it.
     */
    override fun registerSerializersCore(serializers: ISerializers)  {
      val classLoader = javaClass.classLoader
      serializers.register(LazyCompanionMarshaller(RdId(-2027140797536554214), classLoader, "com.jetbrains.codeWithMe.model.CustomBreakpointTypeModel"))
      serializers.register(LazyCompanionMarshaller(RdId(-1162693106004481801), classLoader, "com.jetbrains.codeWithMe.model.LineBreakpointTypeModel"))
      serializers.register(LazyCompanionMarshaller(RdId(7843874447226478558), classLoader, "com.jetbrains.codeWithMe.model.CWMLineBreakpointModel"))
      serializers.register(LazyCompanionMarshaller(RdId(-1696299372213825182), classLoader, "com.jetbrains.codeWithMe.model.CanPutAtArgs"))
      serializers.register(LazyCompanionMarshaller(RdId(608626972900696714), classLoader, "com.jetbrains.codeWithMe.model.BreakpointSuspendPolicy"))
      serializers.register(LazyCompanionMarshaller(RdId(-5813810500109793177), classLoader, "com.jetbrains.codeWithMe.model.BreakpointTypeModelBase_Unknown"))
      serializers.register(LazyCompanionMarshaller(RdId(26415370095342926), classLoader, "com.jetbrains.codeWithMe.model.CWMBreakpointModelBase_Unknown"))
    }
    
    
    @Suppress("UNCHECKED_CAST")
    private val __StringListSerializer = FrameworkMarshallers.String.list()
    
    
    /**
     * A constant of the model's serialization; the instance property below passes it to the base
     * class.
     */
    const val serializationHash = -1279418682303797133L
    
  }
  /**
   * Points the base class at the companion, whose registerSerializersCore supplies the marshallers
   * listed above.
   */
  override val serializersOwner: ISerializersOwner get() = CodeWithMeBreakpointsModel
  override val serializationHash: Long get() = CodeWithMeBreakpointsModel.serializationHash
  
  //fields
  val breakpointTypes: IMutableViewableMap<String, BreakpointTypeModelBase> get() = _breakpointTypes
  val breakpoints: IMutableViewableMap<String, CWMBreakpointModelBase> get() = _breakpoints
  val getCanPutAtTypes: RdCall<CanPutAtArgs, List<String>> get() = _getCanPutAtTypes
  
  //initializer
  init {
    // The string keys name each child when it is bound; this init runs for every instance,
    // including the one deepClone creates.
    bindableChildren.add("breakpointTypes" to _breakpointTypes)
    bindableChildren.add("breakpoints" to _breakpoints)
    bindableChildren.add("getCanPutAtTypes" to _getCanPutAtTypes)
  }
  
  /**
   * Each call creates fresh, unshared maps and a fresh call, so two models never share child
   * state.
   */
  constructor(
  ) : this(
    RdMap<String, BreakpointTypeModelBase>(FrameworkMarshallers.String, AbstractPolymorphic(BreakpointTypeModelBase)),
    RdMap<String, CWMBreakpointModelBase>(FrameworkMarshallers.String, AbstractPolymorphic(CWMBreakpointModelBase)),
    RdCall<CanPutAtArgs, List<String>>(CanPutAtArgs, __StringListSerializer)
  )
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("CodeWithMeBreakpointsModel (")
    printer.indent {
      print("breakpointTypes = "); _breakpointTypes.print(printer); println()
      print("breakpoints = "); _breakpoints.print(printer); println()
      print("getCanPutAtTypes = "); _getCanPutAtTypes.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): CodeWithMeBreakpointsModel   {
    // Each child is cloned polymorphically and passed to the private constructor, whose init
    // registers the copies as the clone's bindable children.
    return CodeWithMeBreakpointsModel(
      _breakpointTypes.deepClonePolymorphic(),
      _breakpoints.deepClonePolymorphic(),
      _getCanPutAtTypes.deepClonePolymorphic()
    )
  }
  //threading
  override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
