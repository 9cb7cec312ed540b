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
 * A command drawing glyphs.
 */
abstract class LxDrawGlyphCommand () : LxDrawCommand() {
    companion object : IAbstractDeclaration<LxDrawGlyphCommand> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LxDrawGlyphCommand {
            val objectStartPosition = buffer.position

            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return LxDrawGlyphCommand_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("LxDrawGlyphCommand (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A LxDrawGlyphCommand subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class LxDrawGlyphCommand_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : LxDrawGlyphCommand(), IUnknownInstance {
    companion object : IMarshaller<LxDrawGlyphCommand_Unknown> {
        override val _type: KClass<LxDrawGlyphCommand_Unknown> = LxDrawGlyphCommand_Unknown::class
        override val id: RdId get() = RdId(-7090104732736840099L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxDrawGlyphCommand_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxDrawGlyphCommand_Unknown) {

            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
