/*
 * Holds two lists about write-lock holders and moves them over the rd protocol. The companion
 * marshaller writes uniqueHolders and then holdersSequence as plain ints, and reads them back in
 * the same order. print renders both fields through a PrettyPrinter. As a data class, it takes
 * equality, hashing and toString from the two lists.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class WriteLockInfo (
    val uniqueHolders: List<WriteLockHolderToIndex>,
    val holdersSequence: List<Int>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<WriteLockInfo> {
        override val _type: KClass<WriteLockInfo> = WriteLockInfo::class
        override val id: RdId get() = RdId(490246370378163237)
        
        /**
         * The reads must mirror write field for field: both fields are lists with different
         * element types, so reading them in another order would misread the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WriteLockInfo  {
            val uniqueHolders = buffer.readList { WriteLockHolderToIndex.read(ctx, buffer) }
            val holdersSequence = buffer.readList { buffer.readInt() }
            return WriteLockInfo(uniqueHolders, holdersSequence)
        }
        
        /**
         * Each holder is written by WriteLockHolderToIndex's own marshaller, while the sequence
         * entries are written as raw ints.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WriteLockInfo)  {
            buffer.writeList(value.uniqueHolders) { v -> WriteLockHolderToIndex.write(ctx, buffer, v) }
            buffer.writeList(value.holdersSequence) { v -> buffer.writeInt(v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Gives a multi-line layout, with one indented line per field and a closing parenthesis on
        // its own line.
        printer.println("WriteLockInfo (")
        printer.indent {
            print("uniqueHolders = "); uniqueHolders.print(printer); println()
            print("holdersSequence = "); holdersSequence.print(printer); println()
        }
        printer.print(")")
    }
}
