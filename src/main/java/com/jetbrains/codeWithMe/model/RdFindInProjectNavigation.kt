/*
 * A value naming a file by polymorphic id together with an Int offset and a Boolean focus flag,
 * built to cross an rd protocol connection. Its companion marshaller writes the three fields in a
 * fixed order and rebuilds them from the buffer in that same order. print lays the fields out one
 * per line inside an indented block.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFindInProjectNavigation (
    val fileId: com.jetbrains.rd.ide.model.RdFileId,
    val offset: Int,
    val requestFocus: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RdFindInProjectNavigation> {
        override val _type: KClass<RdFindInProjectNavigation> = RdFindInProjectNavigation::class
        
        override val id: RdId get() = RdId(-5583936305073127030L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindInProjectNavigation  {
            // This reads back whatever subtype writePolymorphic recorded in write, so fileId keeps
            // its concrete RdFileId subtype rather than being cut down to the base type.
            val fileId = ctx.serializers.readPolymorphic<com.jetbrains.rd.ide.model.RdFileId>(ctx, buffer, com.jetbrains.rd.ide.model.RdFileId.Companion)
            val offset = buffer.readInt()
            val requestFocus = buffer.readBool()
            return RdFindInProjectNavigation(fileId, offset, requestFocus)
        }
        
        /**
         * The field order here (fileId, offset, requestFocus) must match read exactly. If either
         * side is reordered, every later field is decoded from the wrong bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindInProjectNavigation) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
            buffer.writeInt(value.offset)
            buffer.writeBool(value.requestFocus)
        }
        
        
    }
    /**
     * For example, offset 12 prints as "offset = 12" on its own line between
     * "RdFindInProjectNavigation (" and the closing ")".
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFindInProjectNavigation (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        printer.print(")")
    }
}
