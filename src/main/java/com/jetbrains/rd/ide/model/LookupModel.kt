/*
 * Holds two nullable reactive properties carrying CustomLookupModel values as an rd protocol
 * extension. The no-argument constructor starts both at null with one shared nullable serializer.
 * The init block lists both as bindable children under their names. The companion registers
 * marshallers for four model types, each by a fixed RdId and a class name, and supplies the
 * serialization hash that the instance override returns. deepClone rebuilds the model from
 * polymorphic clones of both properties.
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

class LookupModel private constructor(
    private val _customLookup: RdProperty<CustomLookupModel?>,
    private val _clientLookup: RdProperty<CustomLookupModel?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * One serializer instance serves both properties, and being nullable it lets either carry
         * null as well as a CustomLookupModel.
         */
        private val __CustomLookupModelNullableSerializer: ISerializer<CustomLookupModel?> = CustomLookupModel.nullable()
        
        /**
         * Each marshaller pairs a fixed RdId with a fully qualified class name that is resolved
         * through this class loader, so none of these classes is referenced directly here.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-3181999957276289544), classLoader, "com.jetbrains.rd.ide.model.FocusDegreeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-9208241856470562329), classLoader, "com.jetbrains.rd.ide.model.CustomLookupItemsModel"))
            serializers.register(LazyCompanionMarshaller(RdId(17599692297991166), classLoader, "com.jetbrains.rd.ide.model.IndexRange"))
            serializers.register(LazyCompanionMarshaller(RdId(457188372189184459), classLoader, "com.jetbrains.rd.ide.model.CustomLookupModel"))
        }
        
        
        const val serializationHash = -1709860150613781990L
        
    }
    override val serializersOwner: ISerializersOwner get() = LookupModel
    override val serializationHash: Long get() = LookupModel.serializationHash
    
    //fields
    val customLookup: IProperty<CustomLookupModel?> get() = _customLookup
    val clientLookup: IProperty<CustomLookupModel?> get() = _clientLookup
    //initializer
    init {
        // Adds both properties to bindableChildren under their names, so they take part when this
        // extension is bound.
        bindableChildren.add("customLookup" to _customLookup)
        bindableChildren.add("clientLookup" to _clientLookup)
    }
    
    //secondary constructor
    constructor() : this(
        RdProperty<CustomLookupModel?>(null, __CustomLookupModelNullableSerializer),
        RdProperty<CustomLookupModel?>(null, __CustomLookupModelNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LookupModel (")
        printer.indent {
            print("customLookup = "); _customLookup.print(printer); println()
            print("clientLookup = "); _clientLookup.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LookupModel   {
        // Goes through the private constructor so the clone keeps copies of the current
        // properties, not two fresh null ones from the secondary constructor.
        return LookupModel(
            _customLookup.deepClonePolymorphic(),
            _clientLookup.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
