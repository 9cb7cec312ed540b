/*
 * Holds an optional project id and a URL string as one value for the rd protocol. The companion
 * marshaller writes the nullable project id and then the URL, and read consumes them in that same
 * order. equals and hashCode both use the two fields, and print renders them as an indented block.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class OpenUrlParameters (
    val projectId: com.jetbrains.rd.ide.model.RdProjectId?,
    val url: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<OpenUrlParameters> {
        override val _type: KClass<OpenUrlParameters> = OpenUrlParameters::class
        
        /**
         * This fixed id is what the marshaller registers the type under, so changing it changes
         * how the type is identified.
         */
        override val id: RdId get() = RdId(8669223397746523836L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OpenUrlParameters {
            // The read order must mirror write exactly: nullable project id first, then the URL
            // string. Swapping the order would misread the stream.
            val projectId = buffer.readNullable { com.jetbrains.rd.ide.model.RdProjectId.read(ctx, buffer) }
            val url = buffer.readString()
            return OpenUrlParameters(projectId, url)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OpenUrlParameters)  {
            buffer.writeNullable(value.projectId) { com.jetbrains.rd.ide.model.RdProjectId.write(ctx, buffer, it) }
            buffer.writeString(value.url)
        }
        
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This compares exact runtime classes rather than using an instanceof-style check.
        if (other == null || other.javaClass != javaClass) return false
        
        other as OpenUrlParameters
        
        if (projectId != other.projectId) return false
        if (url != other.url) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // A null projectId contributes 0, so the result becomes 0*31+0 = 0, and then
        // url.hashCode() alone.
        result = result*31 + if (projectId != null) projectId.hashCode() else 0
        result = result*31 + url.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OpenUrlParameters (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("url = "); url.print(printer); println()
        }
        printer.print(")")
    }
}
