/*
 * Exposes a map of usage sessions keyed by int as a protocol extension. The companion registers
 * lazy marshallers for the session subtypes and holds a serialization hash that the overrides
 * below report. The secondary constructor builds the map with an int key marshaller and a
 * polymorphic value marshaller. init adds the map as a bindable child so it binds along with the
 * extension, and print and deepClone work over that same map.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Protocol extension holding the client's usage sessions (find usages views), keyed by session id; values are
 * polymorphic RdUsagesSession subclasses.
 */
class FindUsagesModel private constructor(
    private val _sessions: RdMap<Int, RdUsagesSession>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Each LazyCompanionMarshaller pairs an id with a class name and resolves the class
         * through this class loader, so a session value tagged with either id can be read back.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(3370909995546063906L), classLoader, "com.jetbrains.rd.ide.model.RdShowUsagesSession"))
            serializers.register(LazyCompanionMarshaller(RdId(7340727655159750026L), classLoader, "com.jetbrains.rd.ide.model.RdUsagesSession_Unknown"))
        }
        
        /**
         * The overrides below hand this constant to the framework as serializationHash.
         */
        const val serializationHash = 5318127440930417261L
        
    }
    override val serializersOwner: ISerializersOwner get() = FindUsagesModel
    override val serializationHash: Long get() = FindUsagesModel.serializationHash
    
    //fields
    val sessions: IMutableViewableMap<Int, RdUsagesSession> get() = _sessions
    //initializer
    init {
        // Adding the map here makes it bind together with the extension; "sessions" is its name
        // among the children.
        bindableChildren.add("sessions" to _sessions)
    }
    
    //secondary constructor
    constructor() : this(
        RdMap<Int, RdUsagesSession>(FrameworkMarshallers.Int, AbstractPolymorphic(RdUsagesSession))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("FindUsagesModel (")
        printer.indent {
            print("sessions = "); _sessions.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): FindUsagesModel   {
        // deepClonePolymorphic copies the map and its entries, keeping each session's subtype.
        return FindUsagesModel(
            _sessions.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
