/*
 * Declares a protocol extension with one call, robotEvent, which sends an LxRobotEvent and returns
 * nothing. The companion registers lazy marshallers for the event types and builds instances, and
 * create registers IdeRoot serializers on the protocol first. The init block marks the call async
 * and lists it as a bindable child, and deepClone rebuilds through the private constructor so that
 * init runs again on the copy.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

class LuxRobotModel private constructor(
    private val _robotEvent: RdCall<LxRobotEvent, Unit>,
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each marshaller is keyed by a fixed RdId and names its class by string, which is loaded
         * through this class loader only when it is first needed.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-5906192174321411959), classLoader, "com.jetbrains.rd.ide.model.LxRobotEventType"))
            serializers.register(LazyCompanionMarshaller(RdId(-1449486025102900049), classLoader, "com.jetbrains.rd.ide.model.LxRobotEvent"))
        }
        
        
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): LuxRobotModel  {
            @Suppress("DEPRECATION")
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.luxRobotModel or revise the extension scope instead", ReplaceWith("protocol.luxRobotModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): LuxRobotModel  {
            // Runs before construction, so serializer registration still happens even though the
            // model's constructor takes no protocol argument.
            IdeRoot.register(protocol.serializers)
            
            return LuxRobotModel()
        }
        
        
        /**
         * Returned by the serializationHash override below, so every instance reports this one
         * constant.
         */
        const val serializationHash = -6531870365290750034L
        
    }
    override val serializersOwner: ISerializersOwner get() = LuxRobotModel
    
    override val serializationHash: Long get() = LuxRobotModel.serializationHash
    
    //fields
    val robotEvent: RdCall<LxRobotEvent, Unit> get() = _robotEvent
    //initializer
    init {
        // Set before the call is added to bindableChildren, so the flag is already in place when
        // the model is bound.
        _robotEvent.async = true
        
        bindableChildren.add("robotEvent" to _robotEvent)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdCall(LxRobotEvent, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LuxRobotModel (")
        printer.indent {
            print("robotEvent = "); _robotEvent.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LuxRobotModel   {
        // Goes through the primary constructor, so the init block also sets async on the cloned
        // call and registers it on the copy.
        return LuxRobotModel(
            _robotEvent.deepClonePolymorphic()
        )
    }
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
