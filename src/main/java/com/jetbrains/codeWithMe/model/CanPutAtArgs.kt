/*
 * Pairs a file id with a line number as a single argument value that can be sent over the wire and
 * compared by value. The companion writes the file id polymorphically and then the line as an int,
 * and read takes them back in the same order to build a new instance.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

    data class CanPutAtArgs (
        val fileId: RdFileId,
        val line: Int
    ) : IPrintable {
        //companion
        
        companion object : IMarshaller<CanPutAtArgs> {
            override val _type: KClass<CanPutAtArgs> = CanPutAtArgs::class
            override val id: RdId get() = RdId(-1696299372213825182)
            
            
            override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CanPutAtArgs  {
                val fileId = ctx.serializers.readPolymorphic(ctx, buffer, RdFileId)
                val line = buffer.readInt()
                return CanPutAtArgs(fileId, line)
            }
            
            override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CanPutAtArgs)  {
                ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
                buffer.writeInt(value.line)
            }
            
            
        }
        override fun equals(other: Any?): Boolean  {
            if (this === other) return true
            // Because the exact classes are compared, an instance of a subclass never equals an
            // instance of this class, even when the fields match.
            if (other == null || other::class != this::class) return false
            
            other as CanPutAtArgs
            
            if (fileId != other.fileId) return false
            if (line != other.line) return false
            
            return true
        }
        override fun hashCode(): Int  {
            // Each field is folded in with a multiplier of 31: with a fileId hash of 5 and a line
            // of 10, the result is (0*31+5)*31+10 = 165.
            var __r = 0
            __r = __r*31 + fileId.hashCode()
            __r = __r*31 + line.hashCode()
            return __r
        }
        //pretty print
        override fun print(printer: PrettyPrinter)  {
            printer.println("CanPutAtArgs (")
            printer.indent {
                print("fileId = "); fileId.print(printer); println()
                print("line = "); line.print(printer); println()
            }
            printer.print(")")
        }
    }
