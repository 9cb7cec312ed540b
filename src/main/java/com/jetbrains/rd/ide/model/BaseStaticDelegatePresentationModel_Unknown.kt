/*
 * Holds a wrapping presentation of unrecognized type: the decoded inner presentation, the received
 * id and the undecoded remainder. It is built only by
 * BaseStaticDelegatePresentationModel.readUnknownInstance, because read here throws. Write sends
 * the inner presentation and then the kept bytes, mirroring how they were read. Equality, hashing
 * and printing consider only the inner presentation.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

internal class BaseStaticDelegatePresentationModel_Unknown (
    presentation: InlayPresentationModel,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BaseStaticDelegatePresentationModel (presentation), IUnknownInstance {
    
    companion object : IMarshaller<BaseStaticDelegatePresentationModel_Unknown> {
        override val _type: KClass<BaseStaticDelegatePresentationModel_Unknown> = BaseStaticDelegatePresentationModel_Unknown::class
        /**
         * Id of this marshaller, not the unrecognized id kept in unknownId.
         */
        override val id: RdId get() = RdId(6058710504466264867)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BaseStaticDelegatePresentationModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BaseStaticDelegatePresentationModel_Unknown)  {
            // Uses writePolymorphic to pair with the readPolymorphic call that decoded
            // presentation, so the receiving side can decode it the same way.
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BaseStaticDelegatePresentationModel_Unknown
        
        if (presentation != other.presentation) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BaseStaticDelegatePresentationModel_Unknown (")
        printer.indent {
            // The inner presentation prints itself inside this indent, so nested structures appear
            // as nested blocks.
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
