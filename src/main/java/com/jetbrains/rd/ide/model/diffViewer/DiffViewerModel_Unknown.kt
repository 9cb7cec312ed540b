/*
 * Holds a DiffViewerModel subtype this side cannot decode, as nothing more than its type id and
 * raw payload bytes. Its marshaller writes only the object's id and the stored bytes, so no
 * members are decoded or kept live. It cannot be read back through the marshaller.
 */
package com.jetbrains.rd.ide.model.diffViewer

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
 * A DiffViewerModel subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class DiffViewerModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : DiffViewerModel(), IUnknownInstance {
    companion object : IMarshaller<DiffViewerModel_Unknown> {
        override val _type: KClass<DiffViewerModel_Unknown> = DiffViewerModel_Unknown::class
        override val id: RdId get() = RdId(-2766359216658186287L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DiffViewerModel_Unknown {
            // Instances are made elsewhere from the id and the byte count, so reading them through
            // this marshaller always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DiffViewerModel_Unknown) {
            // Nothing is written between the id and the raw bytes, because no common members are
            // kept.
            value.rdid.write(buffer)

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * The clone is given the same unknownId and the same byte array, so the two share one array.
     */
    override fun deepClone(): DiffViewerModel_Unknown {
        return DiffViewerModel_Unknown(
            unknownId,
            unknownBytes
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DiffViewerModel_Unknown (")
        // The indented block is empty because there are no members to print.
        printer.indent {

        }
        printer.print(")")
    }
}
