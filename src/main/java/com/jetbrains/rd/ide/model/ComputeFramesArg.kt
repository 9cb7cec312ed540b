/*
 * Carries one frame index across the protocol. The companion marshaller writes it as one Int and
 * reads it back in the same order, while equals, hashCode and print give value semantics and a
 * readable dump over that single field.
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

data class ComputeFramesArg (
    val firstFrameIndex: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ComputeFramesArg> {
        override val _type: KClass<ComputeFramesArg> = ComputeFramesArg::class
        
        /**
         * The getter builds the id from the same constant on each access, so every call returns an
         * equal id.
         */
        override val id: RdId get() = RdId(-5672983155536685172L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComputeFramesArg  {
            // Reads exactly one Int, matching the single writeInt in write. Changing either side
            // alone would misalign the buffer for later values.
            val firstFrameIndex = buffer.readInt()
            return ComputeFramesArg(firstFrameIndex)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComputeFramesArg)  {
            buffer.writeInt(value.firstFrameIndex)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ComputeFramesArg
        
        if (firstFrameIndex != other.firstFrameIndex) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result equals firstFrameIndex itself, since an Int hashes to its
        // own value. For example, index 7 gives 0*31+7 = 7.
        __r = __r*31 + firstFrameIndex.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ComputeFramesArg (")
        printer.indent {
            print("firstFrameIndex = "); firstFrameIndex.print(printer); println()
        }
        printer.print(")")
    }
}
