/*
 * Defines a bindable rd entity holding two reactive properties: a nullable telephonyProperty and
 * an optional Boolean connected. The marshaller writes the entity's RdId followed by each
 * property's serialized state, and read rebuilds them through the private constructor, then
 * restores the id with withId. The init block registers both properties as bindable children and
 * runs on every construction path. The public no-arg constructor starts from a null telephony
 * value and an unset connected flag, and deepClone copies the property state into a new instance.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Private; reached only through read, the no-arg constructor and deepClone.
 */
class RdUserProperties private constructor(
    private val _telephonyProperty: RdProperty<TelephonyProperties?>,
    private val _connected: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdUserProperties> {
        override val _type: KClass<RdUserProperties> = RdUserProperties::class
        override val id: RdId get() = RdId(8707252860927552611)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUserProperties  {
            // The id comes first because write emits rdid before either property.
            val _id = RdId.read(buffer)
            val _telephonyProperty = RdProperty.read(ctx, buffer, __TelephonyPropertiesNullableSerializer)
            val _connected = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // withId gives the rebuilt entity the id read from the stream rather than a fresh one.
            return RdUserProperties(_telephonyProperty, _connected).withId(_id) 
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUserProperties)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._telephonyProperty)
            RdOptionalProperty.write(ctx, buffer, value._connected)
        }
        
        /**
         * One nullable serializer for TelephonyProperties, shared by read and the no-arg
         * constructor.
         */
        private val __TelephonyPropertiesNullableSerializer = TelephonyProperties.nullable()
        
    }
    //fields
    val telephonyProperty : IProperty<TelephonyProperties?> get() = _telephonyProperty
    /**
     * Both getters expose interface types over the private backing fields.
     */
    val connected : IOptProperty<Boolean> get() = _connected
    //initializer
    init {
        // Set in init, so it also holds for instances built by read and deepClone.
        _connected.optimizeNested = true
        // Registered under string names, both properties become children of this entity for
        // binding.
        bindableChildren.add("telephonyProperty" to _telephonyProperty)
        bindableChildren.add("connected" to _connected)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<TelephonyProperties?>(null, __TelephonyPropertiesNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdUserProperties (")
        printer.indent {
            // Prints the underlying rd properties, not the interface views.
            print("telephonyProperty = "); _telephonyProperty.print(printer); println()
            print("connected = "); _connected.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdUserProperties   {
        // withId is not called here, so the clone does not take this instance's id.
        return RdUserProperties(
            _telephonyProperty.deepClonePolymorphic(), 
            _connected.deepClonePolymorphic()
        )
    }
}
