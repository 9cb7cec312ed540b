/*
 * Models solution build settings as two reactive properties kept in sync over the rd protocol: a
 * nullable active configuration-and-platform and an optional list of all of them. The companion
 * marshaller writes the entity id and then each property, and read takes them back in the same
 * order. Read rebuilds the object through the private constructor and restores the id. Both init
 * blocks run on every construction path, so marshalled, cloned and fresh instances are configured
 * alike. The public no-arg constructor starts with a null active value and a list that holds no
 * value yet.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdSolutionProperties private constructor(
    private val _activeConfigurationPlatform: RdProperty<RdConfigurationAndPlatform?>,
    private val _configurationsAndPlatformsCollection: RdOptionalProperty<List<RdConfigurationAndPlatform>>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdSolutionProperties> {
        override val _type: KClass<RdSolutionProperties> = RdSolutionProperties::class
        /**
         * A new RdId holding the same constant is built on each access.
         */
        override val id: RdId get() = RdId(-2484156225245429231L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSolutionProperties  {
            // Fields are read in the exact order write emits them (id, active value, collection);
            // reordering either side misreads every later byte.
            val _id = RdId.read(buffer)
            val _activeConfigurationPlatform = RdProperty.read(ctx, buffer, __RdConfigurationAndPlatformNullableSerializer)
            val _configurationsAndPlatformsCollection = RdOptionalProperty.read(ctx, buffer, __RdConfigurationAndPlatformListSerializer)
            val res = RdSolutionProperties(_activeConfigurationPlatform, _configurationsAndPlatformsCollection)
            // Gives the received object the sender's rdid rather than leaving it without one.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSolutionProperties)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._activeConfigurationPlatform)
            RdOptionalProperty.write(ctx, buffer, value._configurationsAndPlatformsCollection)
        }
        
        
        /**
         * Shared by read and the no-arg constructor, so both ends encode elements alike;
         * nullable() permits the null active value, list() carries the whole list as one value.
         */
        private val __RdConfigurationAndPlatformNullableSerializer = RdConfigurationAndPlatform.nullable()
        private val __RdConfigurationAndPlatformListSerializer = RdConfigurationAndPlatform.list()
        
    }
    //fields
    val activeConfigurationPlatform: IProperty<RdConfigurationAndPlatform?> get() = _activeConfigurationPlatform
    /**
     * Unlike the nullable property above, which starts at null, this one may have no value at all
     * until set.
     */
    val configurationsAndPlatformsCollection: IOptProperty<List<RdConfigurationAndPlatform>> get() = _configurationsAndPlatformsCollection
    //initializer
    init {
        _activeConfigurationPlatform.optimizeNested = true
        _configurationsAndPlatformsCollection.optimizeNested = true
    }
    
    init {
        // The names key each property among this object's bindable children, so binding or
        // unbinding this object carries both with it.
        bindableChildren.add("activeConfigurationPlatform" to _activeConfigurationPlatform)
        bindableChildren.add("configurationsAndPlatformsCollection" to _configurationsAndPlatformsCollection)
    }
    
    //secondary constructor
    constructor() : this(
        RdProperty<RdConfigurationAndPlatform?>(null, __RdConfigurationAndPlatformNullableSerializer),
        RdOptionalProperty<List<RdConfigurationAndPlatform>>(__RdConfigurationAndPlatformListSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSolutionProperties (")
        printer.indent {
            print("activeConfigurationPlatform = "); _activeConfigurationPlatform.print(printer); println()
            print("configurationsAndPlatformsCollection = "); _configurationsAndPlatformsCollection.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdSolutionProperties   {
        // Each property is deep-cloned on its own; the copy is not given this object's id, unlike
        // an object built by read.
        return RdSolutionProperties(
            _activeConfigurationPlatform.deepClonePolymorphic(),
            _configurationsAndPlatformsCollection.deepClonePolymorphic()
        )
    }
}
