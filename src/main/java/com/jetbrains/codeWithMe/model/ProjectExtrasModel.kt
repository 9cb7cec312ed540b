/*
 * Declares a protocol extension holding one signal that carries ProjectExtraDataHolder values over
 * an rd connection. The companion registers a lazily loaded marshaller for that type and supplies
 * the serialization hash. The internal no-argument constructor builds the signal with
 * ProjectExtraDataHolder as its serializer, the init block registers it as a bindable child, and
 * deepClone rebuilds the extension around a cloned signal.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class ProjectExtrasModel private constructor(
    private val _sendExtraData: RdSignal<ProjectExtraDataHolder>

) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = this::class.java.classLoader
            // The marshaller is keyed by this RdId and resolves the named class through the given
            // class loader only when it is first used, so the id has to match the one
            // ProjectExtraDataHolder is written with.
            serializers.register(LazyCompanionMarshaller(RdId(3953225687825064384L), classLoader, "com.jetbrains.codeWithMe.model.ProjectExtraDataHolder"))
        }
        
        
        const val serializationHash = -6882981083774064055L
        
    }
    override val serializersOwner: ISerializersOwner get() = ProjectExtrasModel
    override val serializationHash: Long get() = ProjectExtrasModel.serializationHash
    
    //fields
    val sendExtraData: ISignal<ProjectExtraDataHolder> get() = _sendExtraData
    //initializer
    init {
        // Only children added to bindableChildren are bound together with the extension, so
        // leaving this line out would leave the signal unbound.
        bindableChildren.add("sendExtraData" to _sendExtraData)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdSignal(ProjectExtraDataHolder)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ProjectExtrasModel (")
        printer.indent {
            print("sendExtraData = "); _sendExtraData.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ProjectExtrasModel   {
        return ProjectExtrasModel(
            _sendExtraData.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
