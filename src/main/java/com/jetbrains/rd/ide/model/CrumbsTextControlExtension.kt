/*
 * Holds a nullable crumb session and an optional availability flag for a text control as two
 * reactive properties that are synchronized over the rd protocol. The companion marshaller writes
 * the entity id and then each property in a fixed order, and reading must consume them in that
 * same order. Every instance passes through the init block, which tunes both properties and
 * registers them as bindable children, so binding the extension also binds them. Printing and deep
 * cloning walk the same two properties.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CrumbsTextControlExtension private constructor(
    private val _crumbsSession: RdProperty<CrumbSession?>,
    private val _isAvailable: RdOptionalProperty<Boolean>
) : TextControlExtension()
{
    //companion
    
    companion object : IMarshaller<CrumbsTextControlExtension> {
        override val _type: KClass<CrumbsTextControlExtension> = CrumbsTextControlExtension::class
        
        override val id: RdId get() = RdId(1111120232266392346)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CrumbsTextControlExtension  {
            // The read order of id, crumbsSession and then isAvailable mirrors the write method
            // below, so changing one side without the other misaligns the buffer.
            val _id = RdId.read(buffer)
            val _crumbsSession = RdProperty.read(ctx, buffer, __CrumbSessionNullableSerializer)
            val _isAvailable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // withId restores the id that was read from the buffer, so both peers address this
            // extension by the same RdId.
            return CrumbsTextControlExtension(_crumbsSession, _isAvailable).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CrumbsTextControlExtension)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._crumbsSession)
            RdOptionalProperty.write(ctx, buffer, value._isAvailable)
        }
        
        /**
         * This single nullable serializer is shared by read and by the no-argument constructor, so
         * both build the session property with the same wire format.
         */
        private val __CrumbSessionNullableSerializer = CrumbSession.nullable()
    }
    //fields
    val crumbsSession: IProperty<CrumbSession?> get() = _crumbsSession
    val isAvailable: IOptProperty<Boolean> get() = _isAvailable
    //initializer
    init {
        // These settings live in the init block, so they apply to every instance, whether it comes
        // from read, the no-argument constructor or deepClone.
        _isAvailable.optimizeNested = true
        _crumbsSession.async = true
        // Adding both properties as bindable children under these names is what makes binding the
        // extension bind them too.
        bindableChildren.add("crumbsSession" to _crumbsSession)
        bindableChildren.add("isAvailable" to _isAvailable)
    }
    
    //secondary constructor
    constructor() : this(
        RdProperty<CrumbSession?>(null, __CrumbSessionNullableSerializer), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CrumbsTextControlExtension (")
        printer.indent {
            print("crumbsSession = "); _crumbsSession.print(printer); println()
            print("isAvailable = "); _isAvailable.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CrumbsTextControlExtension   {
        // The clone wraps deep copies of both properties in a new instance; withId is not called
        // here, unlike in read.
        return CrumbsTextControlExtension(
            _crumbsSession.deepClonePolymorphic(), 
            _isAvailable.deepClonePolymorphic()
        )
    }
}
