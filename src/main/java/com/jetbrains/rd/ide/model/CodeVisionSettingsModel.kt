/*
 * Holds code vision settings as nine reactive rd framework fields (maps, a set and properties)
 * grouped into one extension model. The companion registers lazy marshallers for the related code
 * vision types, and `create` builds an instance after registering the IdeRoot serializers on the
 * protocol. Public getters expose the private fields through reactive interfaces. The init block
 * tunes those fields and lists each one as a bindable child, so binding the model reaches all of
 * them. `print` and `deepClone` walk the same nine fields in the same order as the constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSet
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IMutableViewableSet
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

/**
 * The primary constructor is private and takes every field ready-made, so the empty secondary
 * constructor and `deepClone` can both supply them. Outside code obtains an instance through
 * `create`.
 */
class CodeVisionSettingsModel private constructor(
    private val _providers: RdMap<String, CodeVisionProviderModel>,
    private val _showUnavailableCodeVision: RdOptionalProperty<Boolean>,
    private val _providersLoaded: RdProperty<Boolean>,
    private val _codeVisionEnabled: RdOptionalProperty<Boolean>,
    private val _defaultPosition: RdOptionalProperty<CodeVisionAnchorKind>,
    private val _disabledProviderIds: RdSet<String>,
    private val _codeVisionGroupToPosition: RdMap<String, CodeVisionAnchorKind>,
    private val _visibleMetricsAboveDeclarationCount: RdOptionalProperty<Int>,
    private val _visibleMetricsNextToDeclarationCount: RdOptionalProperty<Int>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The `!!` throws if the companion's class reports a null class loader. The lazy
            // marshallers below need a real loader to find their classes by name.
            val classLoader = javaClass.classLoader!!
            // Each registration pairs a fixed RdId with a fully qualified class name.
            // LazyCompanionMarshaller resolves that class through the class loader only when the
            // marshaller is first used, so these types are not loaded here. The RdId is what
            // identifies the type in serialized data, so altering a number changes how that type
            // is recognized.
            serializers.register(LazyCompanionMarshaller(RdId(-5935217167174833487L), classLoader, "com.jetbrains.rd.ide.model.CodeVisionAnchorKind", null))
            serializers.register(LazyCompanionMarshaller(RdId(-2210004204232836600L), classLoader, "com.jetbrains.rd.ide.model.CodeVisionRelativeOrderingFirst", null))
            serializers.register(LazyCompanionMarshaller(RdId(-3641628020854349762L), classLoader, "com.jetbrains.rd.ide.model.CodeVisionRelativeOrderingLast", null))
            serializers.register(LazyCompanionMarshaller(RdId(5276845963501699879L), classLoader, "com.jetbrains.rd.ide.model.CodeVisionRelativeOrderingBefore", null))
            serializers.register(LazyCompanionMarshaller(RdId(-2210004204237542092L), classLoader, "com.jetbrains.rd.ide.model.CodeVisionRelativeOrderingAfter", null))
            serializers.register(LazyCompanionMarshaller(RdId(7914095079935599600L), classLoader, "com.jetbrains.rd.ide.model.CodeVisionProviderModel", null))
            serializers.register(LazyCompanionMarshaller(RdId(8771287967062190536L), classLoader, "com.jetbrains.rd.ide.model.CodeVisionProviderClickedArguments", null))
            serializers.register(LazyCompanionMarshaller(RdId(8944942643920190893L), classLoader, "com.jetbrains.rd.ide.model.CodeVisionExtraActionClickedArguments", null))
            serializers.register(LazyCompanionMarshaller(RdId(-5934819350754328411L), classLoader, "com.jetbrains.rd.ide.model.CodeVisionPopupModel", null))
            // The `_Unknown` ordering type is registered the same way as the four named ordering
            // variants above. Without this line, its id would have no marshaller in these
            // serializers.
            serializers.register(LazyCompanionMarshaller(RdId(-1805648561102126989L), classLoader, "com.jetbrains.rd.ide.model.CodeVisionRelativeOrdering_Unknown", null))
        }
        
        
        
        
         /**
          * The JVM sees this method as `internalCreateModel`. It is marked deprecated and only
          * forwards its arguments to `create`.
          */
         @JvmStatic
         @JvmName("internalCreateModel")
         @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
         internal fun createModel(lifetime: Lifetime, protocol: IProtocol): CodeVisionSettingsModel  {
            return create(lifetime, protocol)
         }
        
        @JvmStatic
        @Deprecated("Use protocol.codeVisionSettingsModel or revise the extension scope instead", ReplaceWith("protocol.codeVisionSettingsModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol, ): CodeVisionSettingsModel  {
            // IdeRoot's serializer registrations go onto the protocol before the model is built.
            // The instance returned on the next line is new and has not been bound by this method.
            IdeRoot.register(protocol.serializers)
            
            return CodeVisionSettingsModel()
        }
        /**
         * A compile-time constant, so it can be read without an instance. The instance-level
         * `serializationHash` override returns this same value.
         */
        const val serializationHash = -6679491213908121003L
        
    }
    /**
     * Points the base class at the companion, whose `registerSerializersCore` supplies the
     * marshallers listed above.
     */
    override val serializersOwner: ISerializersOwner get() = CodeVisionSettingsModel
    override val serializationHash: Long get() = CodeVisionSettingsModel.serializationHash
    
    //fields
    val providers: IMutableViewableMap<String, CodeVisionProviderModel> get() = _providers
    /**
     * Each getter returns the private field typed as a mutable reactive interface, so callers can
     * read, set and subscribe without touching the Rd implementation types. The `IOptProperty`
     * fields start with no value. `providersLoaded` is an `IProperty` and starts at false, as set
     * by the secondary constructor.
     */
    val showUnavailableCodeVision: IOptProperty<Boolean> get() = _showUnavailableCodeVision
    val providersLoaded: IProperty<Boolean> get() = _providersLoaded
    val codeVisionEnabled: IOptProperty<Boolean> get() = _codeVisionEnabled
    val defaultPosition: IOptProperty<CodeVisionAnchorKind> get() = _defaultPosition
    val disabledProviderIds: IMutableViewableSet<String> get() = _disabledProviderIds
    val codeVisionGroupToPosition: IMutableViewableMap<String, CodeVisionAnchorKind> get() = _codeVisionGroupToPosition
    val visibleMetricsAboveDeclarationCount: IOptProperty<Int> get() = _visibleMetricsAboveDeclarationCount
    val visibleMetricsNextToDeclarationCount: IOptProperty<Int> get() = _visibleMetricsNextToDeclarationCount
    //initializer
    init {
        // Eight of the nine fields get `optimizeNested`. `_providers` is the exception and keeps
        // its default.
        _showUnavailableCodeVision.optimizeNested = true
        _providersLoaded.optimizeNested = true
        _codeVisionEnabled.optimizeNested = true
        _defaultPosition.optimizeNested = true
        _disabledProviderIds.optimizeNested = true
        _codeVisionGroupToPosition.optimizeNested = true
        _visibleMetricsAboveDeclarationCount.optimizeNested = true
        _visibleMetricsNextToDeclarationCount.optimizeNested = true
        
        // `_defaultPosition` is the only field marked async; every other field keeps the default
        // setting.
        _defaultPosition.async = true
        
        
        // Each field is added exactly once under its own name. Binding the model therefore binds
        // all nine, and a field left out of this list would not be bound with the model.
        bindableChildren.add("providers" to _providers)
        bindableChildren.add("showUnavailableCodeVision" to _showUnavailableCodeVision)
        bindableChildren.add("providersLoaded" to _providersLoaded)
        bindableChildren.add("codeVisionEnabled" to _codeVisionEnabled)
        bindableChildren.add("defaultPosition" to _defaultPosition)
        bindableChildren.add("disabledProviderIds" to _disabledProviderIds)
        bindableChildren.add("codeVisionGroupToPosition" to _codeVisionGroupToPosition)
        bindableChildren.add("visibleMetricsAboveDeclarationCount" to _visibleMetricsAboveDeclarationCount)
        bindableChildren.add("visibleMetricsNextToDeclarationCount" to _visibleMetricsNextToDeclarationCount)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdMap<String, CodeVisionProviderModel>(FrameworkMarshallers.String, CodeVisionProviderModel),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<CodeVisionAnchorKind>(CodeVisionAnchorKind.marshaller),
        RdSet<String>(FrameworkMarshallers.String),
        RdMap<String, CodeVisionAnchorKind>(FrameworkMarshallers.String, CodeVisionAnchorKind.marshaller),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output takes this shape: a `CodeVisionSettingsModel (` line, then one indented `name
        // = value` line per field, then a closing `)`. No newline follows the closing parenthesis,
        // so the caller controls what comes after.
        printer.println("CodeVisionSettingsModel (")
        printer.indent {
            print("providers = "); _providers.print(printer); println()
            print("showUnavailableCodeVision = "); _showUnavailableCodeVision.print(printer); println()
            print("providersLoaded = "); _providersLoaded.print(printer); println()
            print("codeVisionEnabled = "); _codeVisionEnabled.print(printer); println()
            print("defaultPosition = "); _defaultPosition.print(printer); println()
            print("disabledProviderIds = "); _disabledProviderIds.print(printer); println()
            print("codeVisionGroupToPosition = "); _codeVisionGroupToPosition.print(printer); println()
            print("visibleMetricsAboveDeclarationCount = "); _visibleMetricsAboveDeclarationCount.print(printer); println()
            print("visibleMetricsNextToDeclarationCount = "); _visibleMetricsNextToDeclarationCount.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeVisionSettingsModel   {
        // Builds a new model through the primary constructor from deep clones of each field.
        // Because the constructor runs again, the init block reapplies `optimizeNested`, `async`
        // and the bindable-child list to the copies rather than sharing the originals.
        return CodeVisionSettingsModel(
            _providers.deepClonePolymorphic(),
            _showUnavailableCodeVision.deepClonePolymorphic(),
            _providersLoaded.deepClonePolymorphic(),
            _codeVisionEnabled.deepClonePolymorphic(),
            _defaultPosition.deepClonePolymorphic(),
            _disabledProviderIds.deepClonePolymorphic(),
            _codeVisionGroupToPosition.deepClonePolymorphic(),
            _visibleMetricsAboveDeclarationCount.deepClonePolymorphic(),
            _visibleMetricsNextToDeclarationCount.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
