package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A highlight a console filter gives. The subtypes say what.
 */
abstract class FilterHighlighterModelBase () : IPrintable {
    companion object : IAbstractDeclaration<FilterHighlighterModelBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): FilterHighlighterModelBase {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return FilterHighlighterModelBase_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("FilterHighlighterModelBase (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A FilterHighlighterModelBase subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class FilterHighlighterModelBase_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : FilterHighlighterModelBase(), IUnknownInstance {
    companion object : IMarshaller<FilterHighlighterModelBase_Unknown> {
        override val _type: KClass<FilterHighlighterModelBase_Unknown> = FilterHighlighterModelBase_Unknown::class
        override val id: RdId get() = RdId(-3194087332748243741L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FilterHighlighterModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilterHighlighterModelBase_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
