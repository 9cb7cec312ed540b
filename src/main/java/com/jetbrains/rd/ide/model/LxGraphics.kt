/*
 * Holds a remote signal that carries lists of draw operations and exposes it to callers as a
 * read-only ISignal. The companion marshaller writes the object's id and then the signal; read
 * restores them in that order and reattaches the id. The init block registers the signal as a
 * bindable child, so it is bound along with this object.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LxGraphics private constructor(
    private val _drawOperations: RdSignal<List<LxDrawOperation>>
) : RdBindableBase() {
    
    companion object : IMarshaller<LxGraphics> {
        override val _type: KClass<LxGraphics> = LxGraphics::class
        override val id: RdId get() = RdId(17686753116025002)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxGraphics  {
            val _id = RdId.read(buffer)
            // The signal is rebuilt with the same list serializer that the secondary constructor
            // uses, so lists are encoded the same way on both sides.
            val _drawOperations = RdSignal.read(ctx, buffer, __LxDrawOperationListSerializer)
            return LxGraphics(_drawOperations).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxGraphics)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._drawOperations)
        }
        
        /**
         * This is one shared serializer for lists of LxDrawOperation, built from the element
         * type's serializer by calling list().
         */
        private val __LxDrawOperationListSerializer: ISerializer<List<LxDrawOperation>> = LxDrawOperation.list()
        
        
    }
    //fields
    val drawOperations: ISignal<List<LxDrawOperation>> get() = _drawOperations
    //initializer
    init {
        bindableChildren.add("drawOperations" to _drawOperations)
    }
    //secondary constructor
    constructor() : this(
        RdSignal<List<LxDrawOperation>>(__LxDrawOperationListSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxGraphics (")
        printer.indent {
            print("drawOperations = "); _drawOperations.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LxGraphics   {
        // The clone wraps a deep polymorphic copy of the signal in a new instance, and no id is
        // assigned to it here.
        return LxGraphics(
            _drawOperations.deepClonePolymorphic()
        )
    }
}
