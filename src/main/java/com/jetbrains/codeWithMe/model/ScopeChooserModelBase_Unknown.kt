/*
 * Keeps a ScopeChooserModelBase value whose concrete type this side cannot identify, as an id, an
 * isEverywhere property and raw payload bytes, so it can still be printed, cloned and written out.
 * deepClone copies the property but reuses the same id and byte array. The companion marshaller
 * can only write; reading through it throws NotImplementedError.
 */
package com.jetbrains.codeWithMe.model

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

public class ScopeChooserModelBase_Unknown internal constructor(
    _isEverywhere: RdOptionalProperty<Boolean>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ScopeChooserModelBase(_isEverywhere), IUnknownInstance {
    /**
     * Starts isEverywhere as a new empty optional property marshalled as a Bool, so it holds no
     * value until something sets it.
     */
    public constructor(unknownId: RdId, unknownBytes: ByteArray)  : this(
        RdOptionalProperty(FrameworkMarshallers.Bool),
        unknownId,
        unknownBytes
    )


    public override fun print(printer: PrettyPrinter)  {
        printer.println("ScopeChooserModelBase_Unknown (")
        printer.indent {
            // Delegates to the property's own print, which renders both a set value and an unset
            // state.
            print("isEverywhere = "); _isEverywhere.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The property is deep-cloned polymorphically, but unknownId and unknownBytes are passed as
     * the same references, so the clone shares the byte array.
     */
    public override fun deepClone(): ScopeChooserModelBase_Unknown   {
        return ScopeChooserModelBase_Unknown(
            (_isEverywhere.deepClonePolymorphic()),
            unknownId,
            unknownBytes
        )
    }


    public companion object : IMarshaller<ScopeChooserModelBase_Unknown> {
        override val _type: KClass<ScopeChooserModelBase_Unknown> = ScopeChooserModelBase_Unknown::class
        override val id: RdId = RdId(-5629516089556079189)

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        public override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScopeChooserModelBase_Unknown  { throw NotImplementedError("Unknown instances should not be read via serializer") }

        /**
         * Writes the id, then isEverywhere, then the stored bytes raw, and this order must stay
         * fixed.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScopeChooserModelBase_Unknown)  {
            value.rdid.write(buffer)
 RdOptionalProperty.write(ctx, buffer, value._isEverywhere); 
            buffer.writeByteArrayRaw(value.unknownBytes)
    }

    }
}
