/*
 * Holds the state of a popup filter: a search string property that starts at null and an optional
 * Boolean flag that says whether the string is a valid filter. Both properties are marked
 * optimizeNested and registered as bindable children in init, which runs for every instance,
 * whether it comes from the public constructor, deepClone or read. The public getters expose them
 * as IProperty and IOptProperty views. The marshaller writes the id, then the search string
 * property, then the validity property, and read consumes them in that order. The nullable string
 * serializer is kept in the companion so the constructor and read share it.
 */
package com.jetbrains.ide.model.popups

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

/*
 * Represents a model for popup filters
 */
class RdFilterModel private constructor(
    /*
     * A string provided from search field
     */
    private val _searchString: RdProperty<String?>,
    /*
     * Specifies if search string is a valid filter
     */
    private val _isValid: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    //initializer
    init {
        // Setting the flag in init rather than in a constructor means cloned and deserialized
        // instances get it as well.
        _searchString.optimizeNested = true
        _isValid.optimizeNested = true
        bindableChildren.add("searchString" to _searchString)
        bindableChildren.add("isValid" to _isValid)
    }
    
    //secondary constructor
    constructor() : this(
        RdProperty<String?>(null, __StringNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFilterModel (")
        printer.indent {
            print("searchString = "); _searchString.print(printer); println()
            print("isValid = "); _isValid.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdFilterModel   {
        // Each property is deep cloned on its own, so the clone keeps the current values but holds
        // no shared property objects.
        return RdFilterModel(
            _searchString.deepClonePolymorphic(),
            _isValid.deepClonePolymorphic()
        )
    }
    
    /**
     * Both getters return the same private property objects under their interface types, so writes
     * through them change this model.
     */
    val searchString: IProperty<String?> get() = _searchString
    val isValid: IOptProperty<Boolean> get() = _isValid
    
    companion object : IMarshaller<RdFilterModel> {
        override val _type: KClass<RdFilterModel> = RdFilterModel::class
        override val id: RdId get() = RdId(-3832756988732704852L)
        
        /**
         * nullable() wraps the plain String marshaller so that a null search string can be written
         * and read back.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFilterModel  {
            val _id = RdId.read(buffer)
            // The same serializer as the constructor is used here, so a null search string
            // survives the round trip.
            val searchString = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val isValid = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return RdFilterModel(searchString,isValid).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFilterModel)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._searchString)
            // Properties are written in the order searchString then isValid, matching read.
            RdOptionalProperty.write(ctx, buffer, value._isValid)
        }
        
        
    }
}
