/*
 * Reports a breakpoint's updated presentation: its id, an optional icon and an optional error
 * message. The companion marshaller writes the id first. Each nullable field follows as a presence
 * flag, with the value written only when present, and read takes them back in the same order. The
 * icon goes through polymorphic serialization, so any IconModel subtype is rebuilt. Equality and
 * hashing come from the data class and cover all three fields.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BreakpointPresentationUpdatedArgs constructor(
    val breakpointId: String,
    val icon: IconModel?,
    val errorMessage: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<BreakpointPresentationUpdatedArgs> {
        override val _type: KClass<BreakpointPresentationUpdatedArgs> = BreakpointPresentationUpdatedArgs::class
        override val id: RdId get() = RdId(-716445133469145158)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointPresentationUpdatedArgs  {
            val breakPointId = buffer.readString()
            // Example: with icon null and errorMessage "x", the buffer after the id holds false,
            // then true, then the string. Here the first false becomes null and no icon bytes are
            // consumed.
            val icon = buffer.readBoolean().let{ if (it) ctx.serializers.readPolymorphic(ctx, buffer, IconModel.Companion) else null }
            val errorMessage = buffer.readBoolean().let{ if (it) buffer.readString() else null }
            return BreakpointPresentationUpdatedArgs(breakPointId, icon, errorMessage)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointPresentationUpdatedArgs)  {
            buffer.writeString(value.breakpointId)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.errorMessage) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BreakpointPresentationUpdatedArgs (")
        printer.indent {
            print("breakpointId = "); breakpointId.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("errorMessage = "); errorMessage.print(printer); println()
        }
        printer.print(")")
    }
}
