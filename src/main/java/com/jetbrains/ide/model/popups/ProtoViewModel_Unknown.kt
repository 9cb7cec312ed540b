/*
 * Keeps a ProtoViewModel subtype as its type id plus its undecoded payload. The companion
 * marshaller refuses to read, so instances are never built through it. On write it emits the
 * entity id and then the kept bytes exactly as they are. deepClone and print work only with the
 * stored id and bytes, since there are no decoded fields.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A ProtoViewModel subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class ProtoViewModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ProtoViewModel(), IUnknownInstance {
    companion object : IMarshaller<ProtoViewModel_Unknown> {
        override val _type: KClass<ProtoViewModel_Unknown> = ProtoViewModel_Unknown::class
        override val id: RdId get() = RdId(7341590046017786512L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProtoViewModel_Unknown {
            // Always throws, so objects of this class never come from this marshaller.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProtoViewModel_Unknown) {
            // The entity id goes first and the kept bytes follow directly, with nothing written
            // between them.
            value.rdid.write(buffer)

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * The clone reuses the same unknownBytes array, so changing the array's contents affects both
     * objects.
     */
    override fun deepClone(): ProtoViewModel_Unknown {
        return ProtoViewModel_Unknown(
            unknownId,
            unknownBytes
        )
    }

    /**
     * Prints only the type name, not the id or the bytes.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("ProtoViewModel_Unknown (")
        printer.indent {

        }
        printer.print(")")
    }
}
