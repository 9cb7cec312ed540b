/*
 * An immutable message that pairs an output message with the executionId it inherits through
 * TestsModel. The companion marshaller encodes it as the executionId long followed by the output
 * message, and decodes it in that same order. Instances carry no RdId. Equality and hashing depend
 * on both fields, and toString renders the pretty-printed form on a single line.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class Uncapture (
    val output: CodeWithMeOutputMessage,
    executionId: Long
) : TestsModel(
    executionId
    ) {
    
    companion object : IMarshaller<Uncapture> {
        override val id: RdId get() = RdId(577965693685690L)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<Uncapture> = Uncapture::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Uncapture  {
            // The executionId must be read before the output because write puts the long first.
            // Reading the output first would misparse the buffer.
            val executionId = buffer.readLong()
            val output = CodeWithMeOutputMessage.read(ctx, buffer)
            return Uncapture(output, executionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Uncapture)  {
            buffer.writeLong(value.executionId)
            CodeWithMeOutputMessage.write(ctx, buffer, value.output)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This requires the exact same runtime class. An instance of another TestsModel type with
        // a matching executionId is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as Uncapture
        
        if (output != other.output) return false
        if (executionId != other.executionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Combines the two hashes with multiplier 31. For example, an output hash of 5 and an
        // executionId of 7 give (0*31+5)*31+7 = 162.
        __r = __r*31 + output.hashCode()
        __r = __r*31 + executionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("Uncapture (")
        printer.indent {
            print("output = "); output.print(printer); println()
            print("executionId = "); executionId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Prints into a single-line PrettyPrinter through print above, so the string lists output and
     * executionId inside "Uncapture (...)".
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
