/*
 * Holds a frame's size and location as optional reactive properties, plus a signal that carries
 * polymorphic events. The public no-argument constructor builds each child with its value
 * serializer. The init blocks then run in order: the first sets a flag on the two properties, and
 * the second registers all three children under fixed names. print and deepClone both visit those
 * children in the same order. Callers use the read-only interface views and never see the private
 * rd members.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class IdeFrameSynchronizerModel private constructor(
    private val _frameSize: RdOptionalProperty<LxSize>,
    private val _frameLocation: RdOptionalProperty<LxPoint>,
    private val _transferEvent: RdSignal<LxEvent>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        /**
         * Registers nothing, because each value serializer is handed straight to its child's
         * constructor in the secondary constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Returned by the instance-level serializationHash override below, so every instance
         * reports this one constant.
         */
        const val serializationHash = -7931224046456887809L
        
    }
    override val serializersOwner: ISerializersOwner get() = IdeFrameSynchronizerModel
    override val serializationHash: Long get() = IdeFrameSynchronizerModel.serializationHash
    
    //fields
    val frameSize: IOptProperty<LxSize> get() = _frameSize
    val frameLocation: IOptProperty<LxPoint> get() = _frameLocation
    val transferEvent: ISignal<LxEvent> get() = _transferEvent
    //initializer
    init {
        // The flag is set only on the two optional properties and not on the signal, before the
        // next init block registers them.
        _frameSize.optimizeNested = true
        _frameLocation.optimizeNested = true
    }
    
    init {
        // Keep these string keys in step with the labels that print writes for the same children.
        bindableChildren.add("frameSize" to _frameSize)
        bindableChildren.add("frameLocation" to _frameLocation)
        bindableChildren.add("transferEvent" to _transferEvent)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty(LxSize),
        RdOptionalProperty(LxPoint),
        RdSignal(AbstractPolymorphic(LxEvent))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("IdeFrameSynchronizerModel (")
        printer.indent {
            print("frameSize = "); _frameSize.print(printer); println()
            print("frameLocation = "); _frameLocation.print(printer); println()
            print("transferEvent = "); _transferEvent.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): IdeFrameSynchronizerModel   {
        // Goes through the private constructor with deep copies of each child, so both init blocks
        // run again on the copy.
        return IdeFrameSynchronizerModel(
            _frameSize.deepClonePolymorphic(),
            _frameLocation.deepClonePolymorphic(),
            _transferEvent.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
