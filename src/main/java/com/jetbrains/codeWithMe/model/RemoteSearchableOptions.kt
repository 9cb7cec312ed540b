/*
 * Describes a protocol extension that carries searchable options between two rd peers in two ways:
 * as an optional property holding a list of SearchableOption, and as a call that takes no argument
 * and answers with such a list. The companion registers the SearchableOption marshaller and builds
 * instances. The no-argument constructor creates both children around one shared list serializer.
 * Init blocks then set their flags and register them as bindable children under fixed names, and
 * print and deepClone walk the same two children in the same order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class RemoteSearchableOptions private constructor(
    private val _options: RdOptionalProperty<List<SearchableOption>>,
    private val _requestOptions: RdCall<Unit, List<SearchableOption>>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // The marshaller pairs a fixed id with a class name that is resolved through this
            // class loader; the !! throws if the companion's class has no class loader.
            serializers.register(LazyCompanionMarshaller(RdId(7354621249693110346L), classLoader!!, "com.jetbrains.codeWithMe.model.SearchableOption"))
        }
        
        
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): RemoteSearchableOptions  {
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.remoteSearchableOptions or revise the extension scope instead", ReplaceWith("protocol.remoteSearchableOptions"))
        fun create(lifetime: Lifetime, protocol: IProtocol): RemoteSearchableOptions  {
            // The IdeRoot serializers are registered on the protocol's serializer set before the
            // instance is built, on every call to create.
            IdeRoot.register(protocol.serializers)
            
            return RemoteSearchableOptions()
        }
        
        /**
         * A single list serializer built from SearchableOption's marshaller; it serves as the
         * property's value serializer and as the call's response serializer.
         */
        private val __SearchableOptionListSerializer = SearchableOption.list()
        
        const val serializationHash = -7133825703753158888L
        
    }
    override val serializersOwner: ISerializersOwner get() = RemoteSearchableOptions
    override val serializationHash: Long get() = RemoteSearchableOptions.serializationHash
    
    //fields
    val options: IOptProperty<List<SearchableOption>> get() = _options
    val requestOptions: RdCall<Unit, List<SearchableOption>> get() = _requestOptions
    //initializer
    init {
        // Both init blocks run in declaration order after the primary constructor, for deepClone
        // copies too, so each instance gets these flags before its children are registered.
        _options.optimizeNested = true
        _options.async = true
        _requestOptions.async = true
    }
    
    init {
        // Children are registered under these string names, and print and deepClone follow the
        // same order.
        bindableChildren.add("options" to _options)
        bindableChildren.add("requestOptions" to _requestOptions)
    }
    
    /**
     * Builds the children used by create; the call's request side uses the Void marshaller because
     * its argument type is Unit.
     */
    private constructor(
        )
    : this(
        RdOptionalProperty<List<SearchableOption>>(__SearchableOptionListSerializer),
        RdCall<Unit, List<SearchableOption>>(FrameworkMarshallers.Void, __SearchableOptionListSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RemoteSearchableOptions (")
        printer.indent {
            print("options = "); _options.print(printer); println()
            print("requestOptions = "); _requestOptions.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RemoteSearchableOptions   {
        // Each child is cloned polymorphically and handed to the primary constructor, whose init
        // blocks reapply the flags and the child registration.
        return RemoteSearchableOptions(
            _options.deepClonePolymorphic(),
            _requestOptions.deepClonePolymorphic()
        )
    }
    //contexts
     protected override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
