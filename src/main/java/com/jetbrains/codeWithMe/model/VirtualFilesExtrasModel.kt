/*
 * Defines an rd extension model with one signal that carries VirtualFileExtraDataHolder values
 * between protocol sides. The companion registers a marshaller for the holder, keyed by its RdId
 * and class name, so the holder class is loaded only when first needed. The init block adds the
 * signal as a bindable child named "sendExtraData", so binding this extension also binds the
 * signal. Outside code sees only the read-and-fire ISignal view, while the RdSignal itself stays
 * private.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic

class VirtualFilesExtrasModel private constructor(
    private val _sendExtraData: com.jetbrains.rd.framework.impl.RdSignal<VirtualFileExtraDataHolder>
) : com.jetbrains.rd.framework.base.RdExtBase() {
    //companion
    
    companion object : com.jetbrains.rd.framework.base.ISerializersOwner {
        /**
         * This constant is reported through the serializationHash override below for this
         * extension.
         */
        const val serializationHash = -9185781726140443840L
        override fun registerSerializersCore(serializers: com.jetbrains.rd.framework.ISerializers)  {
            // The class loader is forced non-null. Registration throws if the companion was loaded
            // without one.
            val classLoader = javaClass.classLoader
            // the holder's marshaller is resolved lazily by class name
            serializers.register(LazyCompanionMarshaller(RdId(7179317177757618802L), classLoader!!, "com.jetbrains.codeWithMe.model.VirtualFileExtraDataHolder"))
        }
    }
    /**
     * Points serializer registration at the companion above.
     */
    override val serializersOwner: ISerializersOwner get() = VirtualFilesExtrasModel
    override val serializationHash: Long get() = VirtualFilesExtrasModel.serializationHash
    
    //fields
    val sendExtraData: com.jetbrains.rd.util.reactive.ISignal<VirtualFileExtraDataHolder> get() = _sendExtraData
    //initializer
    init {
        // The name given here is the key under which the signal is bound and printed as a child of
        // this extension.
        bindableChildren.add("sendExtraData" to _sendExtraData)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        com.jetbrains.rd.framework.impl.RdSignal(VirtualFileExtraDataHolder)
    )
    //pretty print
    override fun print(printer: com.jetbrains.rd.util.string.PrettyPrinter) {
        printer.println("VirtualFilesExtrasModel (")
        printer.indent {
            print("sendExtraData = "); _sendExtraData.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): VirtualFilesExtrasModel   {
        // Builds a new model around a deep copy of the signal, so the clone does not share the
        // original's signal instance.
        return VirtualFilesExtrasModel(
            _sendExtraData.deepClonePolymorphic()
        )
    }
    /**
     * Uses the Default threading kind for this extension.
     */
    override val extThreading: RdExtBase.ExtThreadingKind get() = RdExtBase.ExtThreadingKind.Default
}
