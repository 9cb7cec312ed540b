/*
 * Defines an rd protocol extension that carries Code With Me connection state: an optional
 * connection model, a nullable company name, and three signals for client termination, unattended
 * host termination and project closing. The companion registers lazy marshallers for the model's
 * types and holds the serialization hash. create adds IdeRoot's serializers to the protocol and
 * then builds an empty instance. Every instance, whether new or deep-cloned, goes through the
 * primary constructor, so both init blocks run each time: they first set flags on two children and
 * then list all five in bindableChildren.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The primary constructor is private, so instances come only from the secondary constructor,
 * reached through create, or from deepClone.
 */
class CodeWithMeConnectionExtModel private constructor(
    private val _connection: RdOptionalProperty<ConnectionModel>,
    private val _companyName: RdProperty<String?>,
    private val _clientTerminated: RdSignal<ClientTerminatedInfo>,
    private val _unattendedHostTerminated: RdSignal<HostTerminatedInfo>,
    private val _closeProject: RdSignal<RdProjectId>
) : RdExtBase() {
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            // model classes are resolved lazily by name through this class loader
            val classLoader = javaClass.classLoader
            // Each entry pairs an RdId with a fully qualified class name, and the class is
            // resolved lazily through classLoader. The !! here throws if the loader is null, and
            // the later lines then reuse the checked value.
            serializers.register(LazyCompanionMarshaller(RdId(17883243995475606L), classLoader!!, "com.jetbrains.codeWithMe.model.Terminated"))
            serializers.register(LazyCompanionMarshaller(RdId(-8606730287622698289L), classLoader, "com.jetbrains.codeWithMe.model.ClientTerminatedInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(370261419131917996L), classLoader, "com.jetbrains.codeWithMe.model.HostTerminatedInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(1730409122069042776L), classLoader, "com.jetbrains.codeWithMe.model.ConnectionModel"))
            serializers.register(LazyCompanionMarshaller(RdId(5456094109970627427L), classLoader, "com.jetbrains.codeWithMe.model.GuestTerminationReason"))
            serializers.register(LazyCompanionMarshaller(RdId(6640629741200433226L), classLoader, "com.jetbrains.codeWithMe.model.ClientTerminationReason"))
            serializers.register(LazyCompanionMarshaller(RdId(4761565819906749026L), classLoader, "com.jetbrains.codeWithMe.model.CWMSessionStatus"))
            serializers.register(LazyCompanionMarshaller(RdId(4428413971510533083L), classLoader, "com.jetbrains.codeWithMe.model.UnattendedHostTerminationReason"))
            serializers.register(LazyCompanionMarshaller(RdId(18287752600489L), classLoader, "com.jetbrains.codeWithMe.model.HostInfo"))
        }
        
        
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmStatic
        @JvmName("internalCreateModel")
        internal fun createInternal(lifetime: Lifetime, protocol: IProtocol): CodeWithMeConnectionExtModel  {
            // create is itself deprecated, so calling it here needs the suppression.
            @Suppress("DEPRECATION")
            return create(lifetime, protocol)
        }
        
        @Deprecated("Use protocol.codeWithMeConnectionExtModel or revise the extension scope instead", ReplaceWith("protocol.codeWithMeConnectionExtModel"))
        @JvmStatic
        fun create(lifetime: Lifetime, protocol: IProtocol): CodeWithMeConnectionExtModel  {
            // IdeRoot's serializers are added to protocol.serializers before the model is built,
            // so types from com.jetbrains.rd.ide.model, such as the RdProjectId carried by
            // closeProject, are registered with that protocol.
            IdeRoot.register(protocol.serializers)
            
            return CodeWithMeConnectionExtModel()
        }
        
        /**
         * This is the nullable string marshaller handed to the companyName property in the
         * secondary constructor.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        /**
         * Each instance reports this constant through its serializationHash override.
         */
        const val serializationHash = 7306772162491824340L
        
    }
    override val serializersOwner: ISerializersOwner get() = CodeWithMeConnectionExtModel
    override val serializationHash: Long get() = CodeWithMeConnectionExtModel.serializationHash
    
    //fields
    val connection: IOptProperty<ConnectionModel> get() = _connection
    /**
     * Typed String? because the secondary constructor starts this property at null, and it can be
     * set back to null later.
     */
    val companyName: IProperty<String?> get() = _companyName
    val clientTerminated: ISignal<ClientTerminatedInfo> get() = _clientTerminated
    val unattendedHostTerminated: ISignal<HostTerminatedInfo> get() = _unattendedHostTerminated
    val closeProject: IAsyncSignal<RdProjectId> get() = _closeProject
    //initializer
    init {
        // These flags are set in the init block, so deepClone, which also goes through the primary
        // constructor, applies them to cloned children as well.
        _companyName.optimizeNested = true
        // Turning async on matches the IAsyncSignal view that closeProject exposes above.
        _closeProject.async = true
    }
    
    init {
        // Each child is added with the string name it is registered under. The block runs after
        // the flags above, so children are already configured when they are listed.
        bindableChildren.add("connection" to _connection)
        bindableChildren.add("companyName" to _companyName)
        bindableChildren.add("clientTerminated" to _clientTerminated)
        bindableChildren.add("unattendedHostTerminated" to _unattendedHostTerminated)
        bindableChildren.add("closeProject" to _closeProject)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdOptionalProperty<ConnectionModel>(ConnectionModel),
        RdProperty<String?>(null, CodeWithMeConnectionExtModel.__StringNullableSerializer),
        RdSignal<ClientTerminatedInfo>(ClientTerminatedInfo),
        RdSignal<HostTerminatedInfo>(HostTerminatedInfo),
        RdSignal<RdProjectId>(RdProjectId)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMeConnectionExtModel (")
        printer.indent {
            // For a fresh instance this prints one name per line inside an indented block opened
            // by "CodeWithMeConnectionExtModel (" and closed by ")", each line followed by that
            // child's own print output.
            print("connection = "); _connection.print(printer); println()
            print("companyName = "); _companyName.print(printer); println()
            print("clientTerminated = "); _clientTerminated.print(printer); println()
            print("unattendedHostTerminated = "); _unattendedHostTerminated.print(printer); println()
            print("closeProject = "); _closeProject.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeWithMeConnectionExtModel   {
        // Each child is cloned polymorphically and passed to the primary constructor, so the clone
        // gets its own children with the same flags and bindableChildren entries.
        return CodeWithMeConnectionExtModel(
            _connection.deepClonePolymorphic(),
            _companyName.deepClonePolymorphic(),
            _clientTerminated.deepClonePolymorphic(),
            _unattendedHostTerminated.deepClonePolymorphic(),
            _closeProject.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
