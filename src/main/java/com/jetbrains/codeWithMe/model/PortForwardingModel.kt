/*
 * Declares an rd extension model for port forwarding with five reactive members: a Boolean enabled
 * flag, a list of forwarded ports, a list of exposed ports, a signal carrying strings to open in a
 * browser, and a call that takes an Int and answers a Boolean. The companion registers marshallers
 * for the model's data types and builds instances through create, which registers IdeRoot
 * serializers before constructing a default model. The init block names every member in
 * bindableChildren, so they travel with the extension when it is bound. Public properties expose
 * the members through reactive interfaces, while the fields keep the concrete rd types. print and
 * deepClone visit the same five members in declaration order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.Deprecated
import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

class PortForwardingModel private constructor(
    private val _enabled: RdProperty<Boolean>,
    private val _ports: RdList<RdForwardedPort>,
    private val _exposedPorts: RdList<RdExposedPort>,
    private val _openUrlInBrowser: RdSignal<String>,
    private val _askReverseForwardingConfirmation: RdCall<Int, Boolean>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each entry pairs a fixed RdId with a fully qualified class name and this class loader.
         * Types are therefore named by string instead of being referenced directly, and a wrong
         * name would not be caught at compile time.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(18552110789505L), classLoader, "com.jetbrains.codeWithMe.model.RdPortId"))
            serializers.register(LazyCompanionMarshaller(RdId(23137628789328526L), classLoader, "com.jetbrains.codeWithMe.model.ExposedRdPortInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(-3851408088509670574L), classLoader, "com.jetbrains.codeWithMe.model.ForwardedRdPortInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(4790811801571262005L), classLoader, "com.jetbrains.codeWithMe.model.PortForwardingSuggestion"))
            serializers.register(LazyCompanionMarshaller(RdId(-4843322342671805182L), classLoader, "com.jetbrains.codeWithMe.model.PortIdTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2316030682345159178L), classLoader, "com.jetbrains.codeWithMe.model.SuggestionTimestampModel"))
            serializers.register(LazyCompanionMarshaller(RdId(17828578469065760L), classLoader, "com.jetbrains.codeWithMe.model.RdPortType"))
            serializers.register(LazyCompanionMarshaller(RdId(-1912807995207241421L), classLoader, "com.jetbrains.codeWithMe.model.RdPortDirectionType"))
            serializers.register(LazyCompanionMarshaller(RdId(-1354378848018932025L), classLoader, "com.jetbrains.codeWithMe.model.PortStrategy"))
            serializers.register(LazyCompanionMarshaller(RdId(553812480012407499L), classLoader, "com.jetbrains.codeWithMe.model.SocketState"))
            serializers.register(LazyCompanionMarshaller(RdId(-1313823994934418845L), classLoader, "com.jetbrains.codeWithMe.model.RdConnection"))
            serializers.register(LazyCompanionMarshaller(RdId(-1992943020420640932L), classLoader, "com.jetbrains.codeWithMe.model.RdSocketAddress"))
            serializers.register(LazyCompanionMarshaller(RdId(552685932539952235L), classLoader, "com.jetbrains.codeWithMe.model.RdPortState"))
            serializers.register(LazyCompanionMarshaller(RdId(6226793128309280544L), classLoader, "com.jetbrains.codeWithMe.model.RdForwardedPort"))
            serializers.register(LazyCompanionMarshaller(RdId(-3833176736612995364L), classLoader, "com.jetbrains.codeWithMe.model.RdExposedPort"))
            serializers.register(LazyCompanionMarshaller(RdId(721150331824726571L), classLoader, "com.jetbrains.codeWithMe.model.DebugTrafficInfo"))
        }
        
        
        
        
        /**
         * Every instance reports this one constant through the serializationHash override below.
         */
        const val serializationHash = 8484741508926779055L
        
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmStatic
        @JvmName("internalCreateModel")
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): PortForwardingModel  {
            // This simply forwards to create, so both entry points register IdeRoot serializers
            // before an instance exists.
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.portForwardingModel or revise the extension scope instead", ReplaceWith("protocol.portForwardingModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): PortForwardingModel  {
            // Registration happens on the protocol's serializers before construction. The returned
            // model starts with enabled = false, empty port lists, and an unconnected signal and
            // call.
            IdeRoot.register(protocol.serializers)
            return PortForwardingModel()
        }
        
    }
    //fields
    val enabled: IProperty<Boolean>
        get() = _enabled
    /**
     * Callers can add, remove and observe forwarded ports through this interface, while the
     * backing RdList stays private.
     */
    val ports: IMutableViewableList<RdForwardedPort>
        get() = _ports
    val exposedPorts: IMutableViewableList<RdExposedPort>
        get() = _exposedPorts
    val openUrlInBrowser: ISignal<String>
        get() = _openUrlInBrowser
    /**
     * Unlike the other members, this is exposed as the concrete RdCall type rather than a narrower
     * interface.
     */
    val askReverseForwardingConfirmation: RdCall<Int, Boolean>
        get() = _askReverseForwardingConfirmation
    //initializer
    init {
        // optimizeNested is set only on the enabled property, and none of the other members get
        // it.
        _enabled.optimizeNested = true
        // Each pair gives a child the name it is bound under. Print and clone rely on these same
        // five members, so adding a field means updating the primary constructor, this block,
        // print and deepClone together.
        bindableChildren.add("enabled" to _enabled)
        bindableChildren.add("ports" to _ports)
        bindableChildren.add("exposedPorts" to _exposedPorts)
        bindableChildren.add("openUrlInBrowser" to _openUrlInBrowser)
        bindableChildren.add("askReverseForwardingConfirmation" to _askReverseForwardingConfirmation)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdList<RdForwardedPort>(RdForwardedPort),
        RdList<RdExposedPort>(RdExposedPort),
        RdSignal<String>(FrameworkMarshallers.String),
        RdCall<Int, Boolean>(FrameworkMarshallers.Int, FrameworkMarshallers.Bool)
    )
    
    /**
     * This points back to the companion, so the registrations in registerSerializersCore are
     * reached from any instance.
     */
    override val serializersOwner: ISerializersOwner get() = PortForwardingModel
    
    override val serializationHash: Long get() = PortForwardingModel.serializationHash
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PortForwardingModel (")
        printer.indent {
            print("enabled = "); _enabled.print(printer); println()
            print("ports = "); _ports.print(printer); println()
            print("exposedPorts = "); _exposedPorts.print(printer); println()
            print("openUrlInBrowser = "); _openUrlInBrowser.print(printer); println()
            print("askReverseForwardingConfirmation = "); _askReverseForwardingConfirmation.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): PortForwardingModel   {
        // Each member is cloned polymorphically and passed through the primary constructor. That
        // constructor's init block then re-adds the clones to the new instance's bindableChildren.
        return PortForwardingModel(
            _enabled.deepClonePolymorphic(),
            _ports.deepClonePolymorphic(),
            _exposedPorts.deepClonePolymorphic(),
            _openUrlInBrowser.deepClonePolymorphic(),
            _askReverseForwardingConfirmation.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
