/*
 * Groups three reactive telephony values: a nullable guest-user TelephonyProperties, an optional
 * user counter and an optional enabled flag, each exposed read-only through an interface type. As
 * an RdExtBase extension it reports its own serializers owner, a fixed serialization hash and a
 * default threading kind, and it registers its properties as bindable children in the order
 * listed. Unlike the other two classes here, it has no marshaller of its own. Instances come from
 * the internal no-argument constructor, which starts the guest properties at null and leaves the
 * counter and flag with no value.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class TelephonyModel private constructor(
    private val _guestUserTelephonyProperties: RdProperty<TelephonyProperties?>,
    private val _telephonyUsersCounter: RdOptionalProperty<Int>,
    private val _telephonyEnabled: RdOptionalProperty<Boolean>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers no serializers; the properties use the nullable TelephonyProperties wrapper
         * and the framework's Int and Bool marshallers directly.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Adds null support to the TelephonyProperties marshaller so the guest-user property can
         * start empty.
         */
        private val __TelephonyPropertiesNullableSerializer = TelephonyProperties.nullable()
        const val serializationHash = -8824721757547430695L
        
    }
    override val serializersOwner: ISerializersOwner get() = TelephonyModel
    /**
     * Returns the companion's constant, so every instance reports the same hash.
     */
    override val serializationHash: Long get() = TelephonyModel.serializationHash
    
    //fields
    
    val guestUserTelephonyProperties: IProperty<TelephonyProperties?> get() = _guestUserTelephonyProperties
    val telephonyUsersCounter: IOptProperty<Int> get() = _telephonyUsersCounter
    val telephonyEnabled: IOptProperty<Boolean> get() = _telephonyEnabled
    //initializer
    init {
        // Only the two optional properties get the flag; the nullable TelephonyProperties property
        // is left at its default.
        _telephonyUsersCounter.optimizeNested = true
        _telephonyEnabled.optimizeNested = true
    }
    
    init {
        // Each child binds and unbinds together with this extension under the name given here.
        bindableChildren.add("guestUserTelephonyProperties" to _guestUserTelephonyProperties)
        bindableChildren.add("telephonyUsersCounter" to _telephonyUsersCounter)
        bindableChildren.add("telephonyEnabled" to _telephonyEnabled)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdProperty(null, __TelephonyPropertiesNullableSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TelephonyModel (")
        printer.indent {
            print("guestUserTelephonyProperties = "); _guestUserTelephonyProperties.print(printer); println()
            print("telephonyUsersCounter = "); _telephonyUsersCounter.print(printer); println()
            print("telephonyEnabled = "); _telephonyEnabled.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): TelephonyModel   {
        // Each of the three properties is cloned on its own, so the copy has its own property
        // objects rather than sharing the original's.
        return TelephonyModel(
            _guestUserTelephonyProperties.deepClonePolymorphic(),
            _telephonyUsersCounter.deepClonePolymorphic(),
            _telephonyEnabled.deepClonePolymorphic()
        )
    }
    
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
