/*
 * Holds a badge shape whose type id the reader did not recognize, keeping the decoded border, the
 * received id and the undecoded remainder as bytes. Instances come only from
 * BadgeShapeProviderModel.readUnknownInstance, because read here throws. Write re-emits the border
 * and then the bytes unchanged, reproducing the layout that was consumed. Equality, hashing and
 * printing look only at border, so unknown shapes with different ids or bytes still compare equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

internal class BadgeShapeProviderModel_Unknown (
    border: Double,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BadgeShapeProviderModel (border), IUnknownInstance {
    
    companion object : IMarshaller<BadgeShapeProviderModel_Unknown> {
        override val _type: KClass<BadgeShapeProviderModel_Unknown> = BadgeShapeProviderModel_Unknown::class
        /**
         * Id of this marshaller itself, distinct from unknownId, which holds the id read from the
         * wire.
         */
        override val id: RdId get() = RdId(-1402482156234187534)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BadgeShapeProviderModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BadgeShapeProviderModel_Unknown)  {
            buffer.writeDouble(value.border)
            // The bytes are written raw, with no length, so they follow the border directly as
            // they did on input.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BadgeShapeProviderModel_Unknown
        
        if (border != other.border) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + border.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BadgeShapeProviderModel_Unknown (")
        printer.indent {
            print("border = "); border.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
