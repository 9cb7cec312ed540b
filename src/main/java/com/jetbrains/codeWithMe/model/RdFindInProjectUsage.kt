/*
 * An immutable record of a located span of text, exchanged over an rd protocol connection. It
 * holds display text chunks, an optional line number, an offset and length, a polymorphic file id
 * and a path string. Its companion marshaller writes and reads these six fields in one fixed
 * order, and print renders each field on its own indented line.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFindInProjectUsage (
    val presentation: List<com.jetbrains.rd.ide.model.RdTextChunk>,
    val line: Int?,
    val offset: Int,
    val length: Int,
    val fileId: com.jetbrains.rd.ide.model.RdFileId,
    val path: String
) : IPrintable {
    
    companion object : IMarshaller<RdFindInProjectUsage> {
        override val _type: KClass<RdFindInProjectUsage> = RdFindInProjectUsage::class
        
        override val id: RdId get() = RdId(-1983263114677996437L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindInProjectUsage  {
            // readList rebuilds the list element by element, using RdTextChunk.read for each
            // chunk. An empty list round-trips as empty.
            val presentation = buffer.readList { com.jetbrains.rd.ide.model.RdTextChunk.read(ctx, buffer) }
            // readNullable first checks the presence marker that writeNullable wrote and reads an
            // Int only when one is present. A null line therefore comes back as null, not 0.
            val line = buffer.readNullable { buffer.readInt() }
            val offset = buffer.readInt()
            val length = buffer.readInt()
            // Polymorphic reading restores the concrete RdFileId subtype written in write.
            val fileId = ctx.serializers.readPolymorphic<com.jetbrains.rd.ide.model.RdFileId>(ctx, buffer, com.jetbrains.rd.ide.model.RdFileId.Companion)
            val path = buffer.readString()
            return RdFindInProjectUsage(presentation, line, offset, length, fileId, path)
        }
        
        /**
         * The write order (presentation, line, offset, length, fileId, path) must mirror read.
         * Because offset and length are both plain Ints, swapping them would not fail and would
         * silently exchange their values.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindInProjectUsage) {
            buffer.writeList(value.presentation) { v -> com.jetbrains.rd.ide.model.RdTextChunk.write(ctx, buffer, v) }
            // When line is null, only the absence marker is written and writeInt is skipped.
            buffer.writeNullable(value.line) { buffer.writeInt(it) }
            buffer.writeInt(value.offset)
            buffer.writeInt(value.length)
            ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
            buffer.writeString(value.path)
        }
        
        
    }
    /**
     * A null line prints through the same print extension as the other fields.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFindInProjectUsage (")
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
            print("line = "); line.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("length = "); length.print(printer); println()
            print("fileId = "); fileId.print(printer); println()
            print("path = "); path.print(printer); println()
        }
        printer.print(")")
    }
}
