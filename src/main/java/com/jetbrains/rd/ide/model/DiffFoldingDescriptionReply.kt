/*
 * Holds a folding description string and the line it is anchored to as an immutable value. The
 * companion marshaller writes the string and then the Int, and read takes them back in that order
 * to build a new instance. print renders both fields inside an indented block for debug output.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class DiffFoldingDescriptionReply (
    val description: String,
    val anchorLine: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<DiffFoldingDescriptionReply> {
        override val _type: KClass<DiffFoldingDescriptionReply> = DiffFoldingDescriptionReply::class
        
        /**
         * The getter builds a new RdId from one constant on each access, so every call returns an
         * equal id.
         */
        override val id: RdId get() = RdId(5402706090557335767)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DiffFoldingDescriptionReply  {
            // Fields are read in the order write emits them, string then Int; changing the order
            // on either side would misplace the line number.
            val description = buffer.readString()
            val anchorLine = buffer.readInt()
            return DiffFoldingDescriptionReply(description, anchorLine)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DiffFoldingDescriptionReply)  {
            buffer.writeString(value.description)
            buffer.writeInt(value.anchorLine)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DiffFoldingDescriptionReply (")
        printer.indent {
            print("description = "); description.print(printer); println()
            print("anchorLine = "); anchorLine.print(printer); println()
        }
        printer.print(")")
    }
}
