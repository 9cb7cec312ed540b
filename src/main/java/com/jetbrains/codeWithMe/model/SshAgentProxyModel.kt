/*
 * Defines the rd extension through which an SSH agent is proxied: an optional `enabled` flag, a
 * call that lists the available key identities, and a call that signs a request. The companion
 * registers lazy marshallers for the request, result and identity types, so each companion class
 * is loaded by name only when it is first needed. create registers the IdeRoot serializers and
 * then builds the model. The init block configures each member and adds it as a bindable child, so
 * all three are bound when the extension binds.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class SshAgentProxyModel private constructor(
    private val _enabled: RdOptionalProperty<Boolean>,
    private val _requestIdentities: RdCall<Unit, List<SshKeyIdentity>>,
    private val _signRequest: RdCall<SignRequestArg, SignRequestResult>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each RdId here must equal the id that the named class's companion reports, as
         * SignRequestArg's does. The class names are plain strings, so renaming or moving one of
         * these classes means updating this list as well.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // Marshallers load their companion classes by name on first use
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(2615991923201339863), classLoader, "com.jetbrains.codeWithMe.model.SignRequestArg"))
            serializers.register(LazyCompanionMarshaller(RdId(4781716123379174975), classLoader, "com.jetbrains.codeWithMe.model.SuccessSignRequestResult"))
            serializers.register(LazyCompanionMarshaller(RdId(1913262381237894040), classLoader, "com.jetbrains.codeWithMe.model.FailureSignRequestResult"))
            serializers.register(LazyCompanionMarshaller(RdId(-7956884530725541880), classLoader, "com.jetbrains.codeWithMe.model.SshKeyIdentity"))
            serializers.register(LazyCompanionMarshaller(RdId(5709979022203864039), classLoader, "com.jetbrains.codeWithMe.model.SignRequestResult_Unknown"))
        }
        
        
        
        
        const val serializationHash = 3971067387346999044L
        
        @Suppress("DEPRECATION")
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): SshAgentProxyModel  {
            // Only forwards to create; it is exposed to Java under the JVM name
            // internalCreateModel.
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.sshAgentProxyModel or revise the extension scope instead", ReplaceWith("protocol.sshAgentProxyModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): SshAgentProxyModel  {
            // Registers the IdeRoot serializers on every call, before the model is constructed, so
            // they are in place once the model is used.
            IdeRoot.register(protocol.serializers)
            
            return SshAgentProxyModel()
        }
        
        /**
         * Built once in the companion and shared by every instance; the no-argument constructor
         * passes it as the result serializer of requestIdentities.
         */
        private val sshKeyIdentityListSerializer: ISerializer<List<SshKeyIdentity>> = SshKeyIdentity.list()
        
    }
    /**
     * Points the rd base class at the companion, so registerSerializersCore supplies this model's
     * marshallers.
     */
    override val serializersOwner: ISerializersOwner get() = SshAgentProxyModel
    
    override val serializationHash: Long get() = SshAgentProxyModel.serializationHash
    
    //fields
    val enabled: IOptProperty<Boolean> get() = _enabled
    val requestIdentities: RdCall<Unit, List<SshKeyIdentity>> get() = _requestIdentities
    /**
     * Results are read through AbstractPolymorphic, so the concrete result subtype comes from
     * whichever registered marshaller matches the incoming id.
     */
    val signRequest: RdCall<SignRequestArg, SignRequestResult> get() = _signRequest
    //initializer
    init {
        // These flags are set before the children are added to bindableChildren, so they are
        // already in place when binding occurs.
        _enabled.optimizeNested = true
        _enabled.async = true
        _requestIdentities.async = true
        _signRequest.async = true
        // These names are the keys under which each member is bound, so they are part of the
        // model's identity on the wire.
        bindableChildren.add("enabled" to _enabled)
        bindableChildren.add("requestIdentities" to _requestIdentities)
        bindableChildren.add("signRequest" to _signRequest)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdCall<Unit, List<SshKeyIdentity>>(FrameworkMarshallers.Void, sshKeyIdentityListSerializer),
        RdCall<SignRequestArg, SignRequestResult>(SignRequestArg, AbstractPolymorphic(SignRequestResult))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SshAgentProxyModel (")
        printer.indent {
            print("enabled = "); _enabled.print(printer); println()
            print("requestIdentities = "); _requestIdentities.print(printer); println()
            print("signRequest = "); _signRequest.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SshAgentProxyModel   {
        // Creates the copy through the primary constructor from polymorphic clones of each member,
        // bypassing create, so no serializer registration is repeated. The clone's init block
        // still applies the async flags and child registration again.
        return SshAgentProxyModel(
            _enabled.deepClonePolymorphic(),
            _requestIdentities.deepClonePolymorphic(),
            _signRequest.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
