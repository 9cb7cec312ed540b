/*
 * Declares an rd extension with two channels over TypeData: emulateType, a call that answers with
 * a Boolean, and readonlyType, a signal. Both channels are added as named bindable children in
 * init, so they bind together with the extension. The companion registers the TypeData marshaller
 * by id and class name, and serializationHash identifies this model's layout.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class TypingAssistModel private constructor(
    private val _emulateType: RdCall<TypeData, Boolean>,
    private val _readonlyType: RdSignal<TypeData>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * LazyCompanionMarshaller takes an id, a classloader and a class name, so the TypeData
         * class is resolved by name; the !! throws if the companion's class has no classloader.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        // TypeData's marshaller is loaded lazily by class name
        val classLoader = javaClass.classLoader
        serializers.register(LazyCompanionMarshaller(RdId(18626679105335), classLoader!!, "com.jetbrains.rd.ide.model.TypeData"))
        }
        
        
        
        /**
         * This constant is returned through the serializationHash override below.
         */
        const val serializationHash = -2674874296333110611L
        
    }
    override val serializersOwner: ISerializersOwner get() = TypingAssistModel
    override val serializationHash: Long get() = TypingAssistModel.serializationHash
    
    //fields
    val emulateType: RdCall<TypeData, Boolean> get() = _emulateType
    /**
     * Exposed through the ISignal interface, not as RdSignal, so outside code sees only that
     * interface.
     */
    val readonlyType: ISignal<TypeData> get() = _readonlyType
    //initializer
    init {
        // The string names are the keys the children are bound under.
        bindableChildren.add("emulateType" to _emulateType)
        bindableChildren.add("readonlyType" to _readonlyType)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdCall<TypeData, Boolean>(TypeData, FrameworkMarshallers.Bool),
        RdSignal<TypeData>(TypeData)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TypingAssistModel (")
        printer.indent {
            print("emulateType = "); _emulateType.print(printer); println()
            print("readonlyType = "); _readonlyType.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): TypingAssistModel   {
        // Builds a new model through the private constructor from polymorphic deep clones of both
        // channels.
        return TypingAssistModel(
            _emulateType.deepClonePolymorphic(),
            _readonlyType.deepClonePolymorphic()
        )
    }
    /**
     * Uses the Default threading kind for this extension.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
