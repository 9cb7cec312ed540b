/*
 * Base of gutter line states, each covering the offsets from startOffset to endOffset. Concrete
 * kinds are subtypes that the serializers pick by type id. When the peer sends a subtype this side
 * has no class for, the companion decodes the two shared offsets and wraps the remaining payload
 * in GutterLineStateModel_Unknown, so the value can still be written back.
 */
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
 * The state of a range of gutter lines.
 */
abstract class GutterLineStateModel (
    val startOffset: Int,
    val endOffset: Int
) : IPrintable {
    companion object : IAbstractDeclaration<GutterLineStateModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): GutterLineStateModel {
            // size counts the whole object payload from this position. After the offsets are read,
            // objectStartPosition + size - position is what remains. For example, size 20 leaves
            // 12 bytes after two 4-byte ints.
            val objectStartPosition = buffer.position
            // The shared offsets lead the payload, startOffset before endOffset. They must be
            // consumed before the leftover length is measured.
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return GutterLineStateModel_Unknown(startOffset, endOffset, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("GutterLineStateModel (")
        printer.indent {
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

