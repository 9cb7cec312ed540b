/*
 * Carries an optional project id as a key value that the rd protocol can send and log. The
 * companion marshaller writes the id through writeNullable and RdProjectId's own marshaller, and
 * reads it back in the same order. print renders the key as a PrettyPrinter block.
 */
package com.jetbrains.rd.ide.model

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

data class RdMarkupKey (
    val projectId: RdProjectId?
) : IPrintable {
    
    companion object : IMarshaller<RdMarkupKey> {
        override val _type: KClass<RdMarkupKey> = RdMarkupKey::class
        override val id: RdId get() = RdId(552682988463838962L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMarkupKey)  {
            // writeNullable marks whether a projectId follows, so a null projectId round-trips as
            // null; read must consume the stream exactly as write produces it.
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdMarkupKey  {
            val projectId  = buffer.readNullable { RdProjectId.read(ctx, buffer) }
            return RdMarkupKey(projectId)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdMarkupKey (")
        printer.indent {
            // projectId.print also handles a null projectId, so the printed block never skips this
            // line.
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
}
