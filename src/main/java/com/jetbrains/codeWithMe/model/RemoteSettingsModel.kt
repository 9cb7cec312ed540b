/*
 * Describes a protocol extension whose only child is a reactive map from RemoteSettingsSessionKey
 * to RemoteSettingsSession. The companion registers lazily resolved marshallers for the settings
 * types and builds instances through create, which first registers the IdeRoot serializers. The
 * no-argument constructor creates the map with the key and value companions as serializers. An
 * init block registers the map as a bindable child named remoteSettingsSessions, and print and
 * deepClone both work through that single child.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

class RemoteSettingsModel private constructor(
    private val _remoteSettingsSessions: RdMap<RemoteSettingsSessionKey, RemoteSettingsSession>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // Each of the twelve registrations pairs a fixed id with a class name that
            // LazyCompanionMarshaller resolves through this loader. Only this first call needs !!:
            // after it, the local val is smart-cast to non-null, so the later calls pass it
            // directly.
            serializers.register(LazyCompanionMarshaller(RdId(8006305535538549906L), classLoader!!, "com.jetbrains.codeWithMe.model.TopComponentControllerModel"))
            serializers.register(LazyCompanionMarshaller(RdId(7513346399786934542L), classLoader, "com.jetbrains.codeWithMe.model.TopComponentModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-4903399583778074224L), classLoader, "com.jetbrains.codeWithMe.model.ConfigurableChild"))
            serializers.register(LazyCompanionMarshaller(RdId(-7893905565870855750L), classLoader, "com.jetbrains.codeWithMe.model.ConfigurableInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(6481924474659397489L), classLoader, "com.jetbrains.codeWithMe.model.ConfigurableComponent"))
            serializers.register(LazyCompanionMarshaller(RdId(-7450349824642827652L), classLoader, "com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent"))
            serializers.register(LazyCompanionMarshaller(RdId(594460461656093743L), classLoader, "com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent"))
            serializers.register(LazyCompanionMarshaller(RdId(-4903399583768635491L), classLoader, "com.jetbrains.codeWithMe.model.ConfigurableModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5724932248261782150L), classLoader, "com.jetbrains.codeWithMe.model.RemoteSettingsSession"))
            serializers.register(LazyCompanionMarshaller(RdId(7139097551762286213L), classLoader, "com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey"))
            serializers.register(LazyCompanionMarshaller(RdId(1625144074135078806L), classLoader, "com.jetbrains.codeWithMe.model.ConfigurableInfoBase_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(209581529063063219L), classLoader, "com.jetbrains.codeWithMe.model.ConfigurableComponentContent_Unknown"))
        }
        
        
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): RemoteSettingsModel  {
            // Forwards to create, so this path also registers the IdeRoot serializers.
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.remoteSettingsModel or revise the extension scope instead", ReplaceWith("protocol.remoteSettingsModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): RemoteSettingsModel  {
            // This runs on every call to create and for whichever protocol is passed in, before
            // the instance is built.
            IdeRoot.register(protocol.serializers)
            
            return RemoteSettingsModel()
        }
        
        
        /**
         * Every instance reports this constant through the serializationHash override below, so
         * clones and fresh instances agree.
         */
        const val serializationHash = -1116488993995539263L
        
    }
    override val serializersOwner: ISerializersOwner get() = RemoteSettingsModel
    override val serializationHash: Long get() = RemoteSettingsModel.serializationHash
    
    //fields
    val remoteSettingsSessions: IMutableViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession> get() = _remoteSettingsSessions
    
    init {
        // The name given here is the key this child is bound under. deepClone relies on this init
        // block to register the copied map as well.
        bindableChildren.add("remoteSettingsSessions" to _remoteSettingsSessions)
    }
    
    private constructor(
        )
    : this(
        RdMap<RemoteSettingsSessionKey, RemoteSettingsSession>(RemoteSettingsSessionKey, RemoteSettingsSession)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RemoteSettingsModel (")
        printer.indent {
            print("remoteSettingsSessions = "); _remoteSettingsSessions.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RemoteSettingsModel   {
        // The copy is built around deepClonePolymorphic of the map rather than this map itself,
        // and the init block then registers that copy as the copy's child.
        return RemoteSettingsModel(
            _remoteSettingsSessions.deepClonePolymorphic()
        )
    }
    //contexts
     protected override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
