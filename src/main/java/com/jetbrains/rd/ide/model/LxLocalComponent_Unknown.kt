/*
 * Represents an LxLocalComponent that carries an opaque unknownId and unknownBytes payload
 * alongside the usual bounds and visible properties. The companion marshaller can only write such
 * instances: it emits the component's rdid, both optional properties, then the raw bytes. Its read
 * always throws, so instances come only from the constructors. Printing and deep cloning deal with
 * the two properties, and the clone shares the id and byte array with the original.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LxLocalComponent_Unknown(
    _bounds: RdOptionalProperty<LxRect>,
    _visible: RdOptionalProperty<Boolean>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : LxLocalComponent(_bounds,_visible), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<LxLocalComponent_Unknown> {
        override val _type: KClass<LxLocalComponent_Unknown> = LxLocalComponent_Unknown::class
        /**
         * A new RdId is built from the same constant on every access to this getter.
         */
        override val id: RdId get() = RdId(-6342659325723860324L)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxLocalComponent_Unknown  {
            // Reading always fails with NotImplementedError, so any path that deserializes this
            // type through the marshaller throws instead of returning a value.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxLocalComponent_Unknown)  {
            // The output order is the rdid, bounds, visible, and then the unknown bytes written
            // raw as the last item.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._bounds)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    //secondary constructor
    private constructor(
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        RdOptionalProperty<LxRect>(LxRect),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        unknownId,
        unknownBytes
    )
    //methods
    override fun print(printer: PrettyPrinter) {
        // Only bounds and visible are printed; unknownId and unknownBytes never show up in the
        // output.
        printer.println("LxLocalComponent_Unknown (")
        printer.indent {
            print("bounds = "); _bounds.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LxLocalComponent_Unknown   {
        // Only the two properties are deep-cloned, while unknownId and the same unknownBytes array
        // reference are passed through, so a change to that array is seen by both copies.
        return LxLocalComponent_Unknown(
            _bounds.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            unknownId, unknownBytes
        )
    }
}
