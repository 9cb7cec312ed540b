/*
 * Holds a parameter-info context that is sent once and never changes, plus an optional context
 * property that can change while the model is bound. The companion marshaller reads and writes the
 * id, then the initial context, then the property, in that order. Both read and write give the
 * instance a serialization context that makes the instance an intern root under
 * "ParameterInfoInternScope". Until one of them has run, serializationContext throws.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.withInternRootsHere
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ParameterInfoContextsModel private constructor(
    val initialContext: ParameterInfoContext,
    private val _context: RdOptionalProperty<ParameterInfoContext>
) : RdBindableBase() {
    companion object : IMarshaller<ParameterInfoContextsModel> {
        override val _type: KClass<ParameterInfoContextsModel> = ParameterInfoContextsModel::class
        
        /**
         * The read order must match write exactly (id, initial context, property), or every later
         * field would be decoded from the wrong bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ParameterInfoContextsModel  {
            val _id = RdId.read(buffer)
            val initialContext = ParameterInfoContext.read(ctx, buffer)
            val _context = RdOptionalProperty.read(ctx, buffer, ParameterInfoContext)
            val res = ParameterInfoContextsModel(initialContext, _context)
            res.withId(_id)
            // Interned values in this scope are resolved against this instance, and setting the
            // context here lets serializationContext work as soon as the instance has been read.
            res.mySerializationContext = ctx.withInternRootsHere(res, "ParameterInfoInternScope")
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ParameterInfoContextsModel)  {
            value.rdid.write(buffer)
            ParameterInfoContext.write(ctx, buffer, value.initialContext)
            RdOptionalProperty.write(ctx, buffer, value._context)
            // Writing also sets the context, so an instance created locally gets one the first
            // time it is sent.
            value.mySerializationContext = ctx.withInternRootsHere(value, "ParameterInfoInternScope")
        }
        
        
        /**
         * The same id appears in ParameterInfoModel's serializer registration, which is how the
         * lazy marshaller finds this companion.
         */
        override val id: RdId get() = RdId(-2887090712289626975)
    }
    
    /**
     * The public constructor starts with an empty optional context.
     */
    constructor(initialContext: ParameterInfoContext) : this(
        initialContext,
        RdOptionalProperty(ParameterInfoContext)
    )
    
    init {
        _context.optimizeNested = true
    }
    
    init {
        // Only the context property is a bindable child under the name "context", so it is bound
        // along with this model; initialContext is a plain value sent with the model.
        bindableChildren.add("context" to _context)
    }
    
    
    val context: IOptProperty<ParameterInfoContext> get() = _context
    
    private var mySerializationContext: SerializationCtx? = null
    
    /**
     * Throws IllegalStateException if neither read nor write has run on this instance.
     */
    override val serializationContext: SerializationCtx get() = mySerializationContext ?: throw IllegalStateException("Attempting to get serialization context too soon for $location")
    
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ParameterInfoContextsModel (")
        printer.indent {
            print("initialContext = "); initialContext.print(printer); println()
            print("context = "); _context.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ParameterInfoContextsModel   {
        // initialContext is passed as is and only the property is deep-cloned; the copy gets no id
        // and no serialization context here.
        return ParameterInfoContextsModel(
            initialContext,
            _context.deepClonePolymorphic()
        )
    }
}
