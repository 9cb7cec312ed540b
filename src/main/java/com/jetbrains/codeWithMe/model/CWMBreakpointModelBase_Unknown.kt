/*
 * Stands in for a breakpoint model whose concrete subtype this side cannot decode. It holds the
 * shared base fields, the subtype's id and that subtype's remaining bytes as an opaque array.
 * Instances come from CWMBreakpointModelBase.readUnknownInstance, because only that path knows the
 * object's total size, and this marshaller's read refuses to run. write emits the base fields in
 * the same order readUnknownInstance consumes them and then appends the raw bytes, so a received
 * instance can be sent on with its unknown part intact.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.NotImplementedError
import kotlin.reflect.KClass

/**
 * The property objects are taken as built, for example as read from a buffer, and are handed
 * straight to the base class.
 */
class CWMBreakpointModelBase_Unknown (
    id: String, breakpointTypeId: String, _isEnabled: RdOptionalProperty<Boolean>, _suspendPolicy: RdOptionalProperty<BreakpointSuspendPolicy>, _condition: RdProperty<String?>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : CWMBreakpointModelBase (id, breakpointTypeId, _isEnabled, _suspendPolicy, _condition), IUnknownInstance {
    /**
     * Only the shared fields are printed; unknownId and unknownBytes do not appear in the output.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("CWMBreakpointModelBase_Unknown (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("breakpointTypeId = "); breakpointTypeId.print(printer); println()
            print("isEnabled = "); _isEnabled.print(printer); println()
            print("suspendPolicy = "); _suspendPolicy.print(printer); println()
            print("condition = "); _condition.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The three properties are cloned polymorphically, but the strings, unknownId and the
     * unknownBytes array are passed by reference, so a clone and its original share the same byte
     * array.
     */
    override fun deepClone(): CWMBreakpointModelBase_Unknown   {
        return CWMBreakpointModelBase_Unknown(
            id, breakpointTypeId, _isEnabled.deepClonePolymorphic(), _suspendPolicy.deepClonePolymorphic(), _condition.deepClonePolymorphic(), unknownId, unknownBytes
        )
    }
    //companion
    
    companion object : IMarshaller<CWMBreakpointModelBase_Unknown> {
        override val _type: KClass<CWMBreakpointModelBase_Unknown> = CWMBreakpointModelBase_Unknown::class
        /**
         * Fixed id under which this marshaller is identified.
         */
        override val id: RdId get() = RdId(26415370095342926L)
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        /**
         * The buffer alone does not say where the unknown part ends, so decoding goes through
         * readUnknownInstance, which receives the size.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CWMBreakpointModelBase_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CWMBreakpointModelBase_Unknown)  {
            // The rd id goes first so that readUnknownInstance can restore it with withId.
            value.rdid.write(buffer)
            buffer.writeString(value.id)
            buffer.writeString(value.breakpointTypeId)
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._suspendPolicy)
            RdProperty.write(ctx, buffer, value._condition)
            // No length is written for these bytes; a reader works out how many there are from the
            // object size.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //secondary constructor
    internal constructor(
        id: String,
        breakpointTypeId: String,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        id, breakpointTypeId, RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(BreakpointSuspendPolicy.marshaller),
        RdProperty(null, __StringNullableSerializer), unknownId, unknownBytes
    
    )
    
}
