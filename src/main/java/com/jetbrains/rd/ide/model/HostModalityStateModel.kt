/*
 * An extension model that holds one reactive property: the current HostModality, or null when none
 * is set. Its companion registers a lazy marshaller for HostModality, giving an id and a fully
 * qualified class name, and it keeps a nullable serializer that the property uses. The init blocks
 * run in order: the first sets a flag on the property, and the second adds it to bindableChildren
 * so it is bound together with this ext. The public constructor starts the property at null, and
 * deepClone builds a new instance around a polymorphic clone of it.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class HostModalityStateModel private constructor(
    private val _hostUnderModality: RdProperty<HostModality?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            // The id must equal HostModality's marshaller id, and the class name string must
            // follow any rename, because the class is looked up through this companion's class
            // loader.
            serializers.register(LazyCompanionMarshaller(RdId(-1557620393482255268), classLoader, "com.jetbrains.rd.ide.model.HostModality"))
        }
        
        
        /**
         * Wrapping the marshaller with nullable lets the property carry null as well as a
         * HostModality.
         */
        private val __HostModalityNullableSerializer: ISerializer<HostModality?> = HostModality.nullable()
        
        /**
         * This constant is what the serializationHash override below returns.
         */
        const val serializationHash = -7318205551286950359L
        
    }
    override val serializersOwner: ISerializersOwner get() = HostModalityStateModel
    override val serializationHash: Long get() = HostModalityStateModel.serializationHash
    
    //fields
    val hostUnderModality: IProperty<HostModality?> get() = _hostUnderModality
    //initializer
    init {
        _hostUnderModality.optimizeNested = true
    }
    
    init {
        // Registering under the key "hostUnderModality" ties the property's binding to this ext.
        bindableChildren.add("hostUnderModality" to _hostUnderModality)
    }
    
    //secondary constructor
    constructor() : 
        this(
        RdProperty<HostModality?>(null, __HostModalityNullableSerializer)
        )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HostModalityStateModel (")
        printer.indent {
            print("hostUnderModality = "); _hostUnderModality.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): HostModalityStateModel   {
        // The clone gets its own property built by deepClonePolymorphic rather than sharing this
        // instance's property.
        return HostModalityStateModel(
            _hostUnderModality.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
