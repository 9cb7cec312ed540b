/*
 * Defines a protocol extension model that carries two optional reactive properties: a Boolean
 * ready flag and a registry value read and written polymorphically. Its companion registers one
 * lazily loaded marshaller per model type with the protocol's serializers. `create` registers the
 * IdeRoot serializers before it builds the model. When an instance is built, both properties are
 * added to `bindableChildren` so they bind together with the extension. `print` and `deepClone`
 * both walk the same two properties in the same order.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class HighlighterRegistrationHostModel private constructor(
    private val _backendReady: RdOptionalProperty<Boolean>,
    private val _registry: RdOptionalProperty<AbstractRegistryModel>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        // Marshallers are resolved lazily by class name through this class loader
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The companion's class loader is fetched once and shared by every marshaller below,
            // so each class name given here resolves against the loader that loaded this model.
            val classLoader = javaClass.classLoader
            // The id given here for IdeaEffectType is the same value that IdeaEffectType's own
            // companion returns as its `id`, so the lazy entry and the real marshaller match. Each
            // later line pairs an id with a class name in the same way.
            serializers.register(LazyCompanionMarshaller(RdId(-5751927312584323659), classLoader, "com.jetbrains.ide.model.highlighterRegistration.IdeaEffectType"))
            serializers.register(LazyCompanionMarshaller(RdId(6119794622768507073), classLoader, "com.jetbrains.ide.model.highlighterRegistration.SettingsPageDisplayPriority"))
            serializers.register(LazyCompanionMarshaller(RdId(6449683796544914094), classLoader, "com.jetbrains.ide.model.highlighterRegistration.IdeaTextAttributes"))
            serializers.register(LazyCompanionMarshaller(RdId(7887059346599578328), classLoader, "com.jetbrains.ide.model.highlighterRegistration.LightTextAttributesKey"))
            serializers.register(LazyCompanionMarshaller(RdId(1243711110846217425), classLoader, "com.jetbrains.ide.model.highlighterRegistration.IdeaTextAttributesKey"))
            serializers.register(LazyCompanionMarshaller(RdId(7482942625686975826), classLoader, "com.jetbrains.ide.model.highlighterRegistration.IdeaHighlightInfoType"))
            serializers.register(LazyCompanionMarshaller(RdId(4478098006770420257), classLoader, "com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties"))
            serializers.register(LazyCompanionMarshaller(RdId(-395659314268025238), classLoader, "com.jetbrains.ide.model.highlighterRegistration.ColorsSchemeEntry"))
            serializers.register(LazyCompanionMarshaller(RdId(-1033629984704740393), classLoader, "com.jetbrains.ide.model.highlighterRegistration.ColorsSchemeColorEntry"))
            serializers.register(LazyCompanionMarshaller(RdId(-395659314260623071), classLoader, "com.jetbrains.ide.model.highlighterRegistration.ColorsSchemeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(276019497558914840), classLoader, "com.jetbrains.ide.model.highlighterRegistration.HighlighterData"))
            serializers.register(LazyCompanionMarshaller(RdId(6430349106355036657), classLoader, "com.jetbrains.ide.model.highlighterRegistration.AttributeDescriptorModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1379451697699362870), classLoader, "com.jetbrains.ide.model.highlighterRegistration.ColorDescriptorModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-7533371059809111097), classLoader, "com.jetbrains.ide.model.highlighterRegistration.ColorSettingsPageModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4783606074551877173), classLoader, "com.jetbrains.ide.model.highlighterRegistration.HighlightSeverityModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4255356799366909730), classLoader, "com.jetbrains.ide.model.highlighterRegistration.DefaultRegistryModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5787081507393310565), classLoader, "com.jetbrains.ide.model.highlighterRegistration.DemoTextTagAndTextAttributesKey"))
            serializers.register(LazyCompanionMarshaller(RdId(-7854969615234793513), classLoader, "com.jetbrains.ide.model.highlighterRegistration.CachedRegistryModel"))
            serializers.register(LazyCompanionMarshaller(RdId(19885639), classLoader, "com.jetbrains.ide.model.highlighterRegistration.Kind"))
            // The two `_Unknown` classes are registered by name like any other type, so they are
            // added to the same serializers as the rest.
            serializers.register(LazyCompanionMarshaller(RdId(8778021748433235052), classLoader, "com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-1986567508383298174), classLoader, "com.jetbrains.ide.model.highlighterRegistration.AbstractRegistryModel_Unknown"))
        }
        
        
        /**
         * The warning is suppressed because this internal alias calls `create`, which is itself
         * deprecated; the function only forwards both arguments to `create`.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): HighlighterRegistrationHostModel  {
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.highlighterRegistrationHostModel or revise the extension scope instead", ReplaceWith("protocol.highlighterRegistrationHostModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): HighlighterRegistrationHostModel  {
            // Registers the IdeRoot serializers into `protocol.serializers` before the model is
            // built, so they are in place for this model's properties. The model returned here
            // comes from the no-argument secondary constructor.
            IdeRoot.register(protocol.serializers)
            
            return HighlighterRegistrationHostModel()
        }
        
        
        /**
         * The constant is exposed through the instance override just below, which lets the base
         * class read a per-type value without reflection.
         */
        const val serializationHash = -8055243067764214503L
        
    }
    override val serializationHash get() = HighlighterRegistrationHostModel.serializationHash
    /**
     * Points the base class at the companion, so the `registerSerializersCore` above is the
     * registration routine for this extension.
     */
    override val serializersOwner get() = HighlighterRegistrationHostModel
    
    
    
    
    //fields
    val backendReady: IOptProperty<Boolean> get() = _backendReady
    /**
     * Values pass through the `AbstractPolymorphic` marshaller that the secondary constructor
     * builds around the `AbstractRegistryModel` companion.
     */
    val registry: IOptProperty<AbstractRegistryModel> get() = _registry
    //initializer
    init {
        // Kotlin runs init blocks in the order they are declared, so this flag is set before the
        // properties are registered as children. Only `backendReady` gets it; `registry` keeps its
        // default.
        _backendReady.optimizeNested = true
    }
    
    init {
        // Both properties must be added here to bind with the extension. A property left off this
        // list would not be bound along with the others.
        bindableChildren.add("backendReady" to _backendReady)
        bindableChildren.add("registry" to _registry)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<AbstractRegistryModel>(AbstractPolymorphic<AbstractRegistryModel>(AbstractRegistryModel))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HighlighterRegistrationHostModel (")
        // Prints one indented line per property between the header and the closing parenthesis,
        // for example `backendReady = ...` followed by `registry = ...`.
        printer.indent {
            print("backendReady = "); _backendReady.print(printer); println()
            print("registry = "); _registry.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): HighlighterRegistrationHostModel   {
        // Builds the clone through the primary constructor, so both init blocks run again on the
        // copy: the flag is set and the cloned properties are registered as its children.
        return HighlighterRegistrationHostModel(
            _backendReady.deepClonePolymorphic(),
            _registry.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
