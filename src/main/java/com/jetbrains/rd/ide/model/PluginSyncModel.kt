/*
 * Groups plugin-sync operations into one rd protocol extension: five request/response calls that
 * each take a PluginDescriptorModel and answer a Boolean, and two signals that carry a
 * PluginDescriptorModel. create registers serializers first and then builds the model through the
 * private no-argument constructor, which makes each call with the descriptor and Bool marshallers.
 * The init block marks every child async and records it by name in bindableChildren, so binding
 * the extension binds all seven together. deepClone rebuilds the model from clones of the same
 * seven children.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.Deprecated
import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

class PluginSyncModel private constructor(
    private val _install: RdCall<PluginDescriptorModel, Boolean>,
    private val _disable: RdCall<PluginDescriptorModel, Boolean>,
    private val _uninstall: RdCall<PluginDescriptorModel, Boolean>,
    private val _pluginInstalled: RdCall<PluginDescriptorModel, Boolean>,
    private val _pluginClientInstalled: RdCall<PluginDescriptorModel, Boolean>,
    private val _backendInstall: RdSignal<PluginDescriptorModel>,
    private val _backendUninstall: RdSignal<PluginDescriptorModel>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        /**
         * Called when serializers are registered for this owner; it registers one marshaller, for
         * PluginDescriptorModel, under the same RdId that class's companion declares.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // the descriptor marshaller is resolved lazily by class name
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(8432964218847677172), classLoader, "com.jetbrains.rd.ide.model.PluginDescriptorModel"))
        }
        
        
        
        
        /**
         * Constant reported through the instance-level serializationHash override below.
         */
        const val serializationHash = -1974290453621030387L
        @JvmStatic
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmName("internalCreateModel")
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): PluginSyncModel  {
            // Only forwards to create, so both entry points do the same serializer registration
            // before construction.
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.pluginSyncModel or revise the extension scope instead", ReplaceWith("protocol.pluginSyncModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): PluginSyncModel  {
            // Registration comes before construction so that the protocol's serializers already
            // know the types this model sends.
            IdeRoot.register(protocol.serializers)
            
            // Builds a new instance on each call; the protocol.pluginSyncModel accessor obtains it
            // through getOrCreateExtension instead of calling this directly.
            return PluginSyncModel()
        }
        
        
        
    }
    /**
     * Points the framework at the companion object for serializer registration and the hash.
     */
    override val serializersOwner: ISerializersOwner get() = PluginSyncModel
    override val serializationHash: Long get() = PluginSyncModel.serializationHash
    
    //fields
    val install: RdCall<PluginDescriptorModel, Boolean> get() = _install
    val disable: RdCall<PluginDescriptorModel, Boolean> get() = _disable
    val uninstall: RdCall<PluginDescriptorModel, Boolean> get() = _uninstall
    val pluginInstalled: RdCall<PluginDescriptorModel, Boolean> get() = _pluginInstalled
    /**
     * Answers the question if the plugin with a given ID is installed on the client side.
     */
    val pluginClientInstalled: RdCall<PluginDescriptorModel, Boolean> get() = _pluginClientInstalled
    /**
     * Triggers whenever a new plugin is installed.
     */
    val backendInstall: IAsyncSignal<PluginDescriptorModel> get() = _backendInstall
    /**
     * Triggers whenever a plugin is uninstalled.
     */
    val backendUninstall: IAsyncSignal<PluginDescriptorModel> get() = _backendUninstall
    //initializer
    init {
        // All seven children get the same async setting before they are listed for binding; in rd
        // this allows them to be used from threads other than the protocol's scheduler.
        _install.async = true
        _disable.async = true
        _uninstall.async = true
        _pluginInstalled.async = true
        _pluginClientInstalled.async = true
        _backendInstall.async = true
        _backendUninstall.async = true
        
        
        // Each child is bound under the name paired with it here; a child left out of this list
        // would not be bound with the extension, and the names must match the model on the other
        // end.
        bindableChildren.add("install" to _install)
        bindableChildren.add("disable" to _disable)
        bindableChildren.add("uninstall" to _uninstall)
        bindableChildren.add("pluginInstalled" to _pluginInstalled)
        bindableChildren.add("pluginClientInstalled" to _pluginClientInstalled)
        bindableChildren.add("backendInstall" to _backendInstall)
        bindableChildren.add("backendUninstall" to _backendUninstall)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdCall<PluginDescriptorModel, Boolean>(PluginDescriptorModel, FrameworkMarshallers.Bool),
        RdCall<PluginDescriptorModel, Boolean>(PluginDescriptorModel, FrameworkMarshallers.Bool),
        RdCall<PluginDescriptorModel, Boolean>(PluginDescriptorModel, FrameworkMarshallers.Bool),
        RdCall<PluginDescriptorModel, Boolean>(PluginDescriptorModel, FrameworkMarshallers.Bool),
        RdCall<PluginDescriptorModel, Boolean>(PluginDescriptorModel, FrameworkMarshallers.Bool),
        RdSignal<PluginDescriptorModel>(PluginDescriptorModel),
        RdSignal<PluginDescriptorModel>(PluginDescriptorModel)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints the private backing fields directly, in constructor order, each on its own
        // indented line.
        printer.println("PluginSyncModel (")
        printer.indent {
            print("install = "); _install.print(printer); println()
            print("disable = "); _disable.print(printer); println()
            print("uninstall = "); _uninstall.print(printer); println()
            print("pluginInstalled = "); _pluginInstalled.print(printer); println()
            print("pluginClientInstalled = "); _pluginClientInstalled.print(printer); println()
            print("backendInstall = "); _backendInstall.print(printer); println()
            print("backendUninstall = "); _backendUninstall.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): PluginSyncModel   {
        // Passing clones to the primary constructor makes the init block run again, so the copies
        // are set async and registered as bindable children of the new instance.
        return PluginSyncModel(
            _install.deepClonePolymorphic(),
            _disable.deepClonePolymorphic(),
            _uninstall.deepClonePolymorphic(),
            _pluginInstalled.deepClonePolymorphic(),
            _pluginClientInstalled.deepClonePolymorphic(),
            _backendInstall.deepClonePolymorphic(),
            _backendUninstall.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
