/*
 * Declares an rd extension whose only content is a signal carrying BooleanRegistryValueModel
 * values. The secondary constructor creates the signal with BooleanRegistryValueModel's
 * marshaller. The init block registers it as a bindable child, and it is exposed through the
 * ISignal interface while the RdSignal type stays private. The companion registers the value
 * marshaller lazily by class name and supplies the serialization hash the extension reports. The
 * static creators register the IdeRoot serializers into the protocol and return a fresh instance.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.Deprecated
import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

class RemoteRegistryModel private constructor(
    private val _setBooleanValue: RdSignal<BooleanRegistryValueModel>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The marshaller resolves the class from this class loader by name only when it is
            // first needed. The !! throws if the class loader is null.
            serializers.register(LazyCompanionMarshaller(RdId(-6913779971336022582), this::class.java.classLoader!!, "com.jetbrains.codeWithMe.model.BooleanRegistryValueModel"))
        }
        
        
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @Suppress("DEPRECATION")
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): RemoteRegistryModel  {
            // The older entry point forwards unchanged to create.
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.remoteRegistryModel or revise the extension scope instead", ReplaceWith("protocol.remoteRegistryModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): RemoteRegistryModel  {
            // The IdeRoot serializers are registered into the protocol before the instance exists.
            // create does not itself bind the new model to the protocol.
            IdeRoot.register(protocol.serializers)
            
            return RemoteRegistryModel()
        }
        
        
        /**
         * Each instance returns this constant through its serializationHash property.
         */
        const val serializationHash = -576817561146250778L
        
    }
    override val serializersOwner: ISerializersOwner get() = RemoteRegistryModel
    override val serializationHash: Long get() = RemoteRegistryModel.serializationHash
    
    //fields
    val setBooleanValue: ISignal<BooleanRegistryValueModel> get() = _setBooleanValue
    //initializer
    init {
        // Naming the signal as a bindable child means it takes part when the extension is bound;
        // without this step the signal would be left out of binding.
        bindableChildren.add("setBooleanValue" to _setBooleanValue)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdSignal<BooleanRegistryValueModel>(BooleanRegistryValueModel)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RemoteRegistryModel (")
        printer.indent {
            print("setBooleanValue = "); _setBooleanValue.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RemoteRegistryModel   {
        // The clone gets its own copy of the signal through deepClonePolymorphic rather than
        // sharing the original.
        return RemoteRegistryModel(
            _setBooleanValue.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
