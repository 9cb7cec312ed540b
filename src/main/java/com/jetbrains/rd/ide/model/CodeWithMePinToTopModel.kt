/*
 * Defines a protocol extension that carries two asynchronous signals of PinToTopInfo, one for
 * adding an entry and one for removing it. The companion registers a lazy marshaller for
 * PinToTopInfo and serves as the serializers owner. The init block switches both signals to async
 * and then adds them as bindable children. The public no-argument constructor is the one the
 * Solution accessor uses.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.string.PrettyPrinter

class CodeWithMePinToTopModel private constructor(
    private val _addPinToTopInfo: RdSignal<PinToTopInfo>,
    private val _removePinToTopInfo: RdSignal<PinToTopInfo>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            // companion is resolved by class name on first use
            val classLoader = javaClass.classLoader
            // This id keys PinToTopInfo on the wire, and both signals use this one entry.
            serializers.register(LazyCompanionMarshaller(RdId(-1359428926862887354), classLoader, "com.jetbrains.rd.ide.model.PinToTopInfo"))
        }
        
        
        
        
        const val serializationHash = -6666684324205141524L
        
    }
    override val serializersOwner: ISerializersOwner get() = CodeWithMePinToTopModel
    override val serializationHash: Long get() = CodeWithMePinToTopModel.serializationHash
    
    //fields
    val addPinToTopInfo: IAsyncSignal<PinToTopInfo> get() = _addPinToTopInfo
    val removePinToTopInfo: IAsyncSignal<PinToTopInfo> get() = _removePinToTopInfo
    //initializer
    init {
        // Setting the async flag in init means both signals are asynchronous before any binding
        // takes place.
        _addPinToTopInfo.async = true
        _removePinToTopInfo.async = true
        
        // These names are the child keys. Any signal not added here would not be bound along with
        // the extension.
        bindableChildren.add("addPinToTopInfo" to _addPinToTopInfo)
        bindableChildren.add("removePinToTopInfo" to _removePinToTopInfo)
    }
    
    /**
     * This constructor is public, unlike CefModel's, because the Solution accessor passes it as a
     * constructor reference.
     */
    constructor(
    ) : this(
        RdSignal<PinToTopInfo>(PinToTopInfo),
        RdSignal<PinToTopInfo>(PinToTopInfo)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMePinToTopModel (")
        printer.indent {
            print("addPinToTopInfo = "); _addPinToTopInfo.print(printer); println()
            print("removePinToTopInfo = "); _removePinToTopInfo.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeWithMePinToTopModel   {
        // Each signal is deep-copied on its own, so the clone shares neither signal with the
        // original.
        return CodeWithMePinToTopModel(
            _addPinToTopInfo.deepClonePolymorphic(),
            _removePinToTopInfo.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
