/*
 * Pairs one ContextKey with an integer timestamp and carries the pair over the rd protocol. The
 * companion marshaller writes the key as an enum and then the timestamp as an Int, and reads them
 * back in that same order. print renders both fields inside an indented block.
 */
package com.jetbrains.ide.model.uicontext

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Single UI context
 *
 * @param key UI context type
 * @param timestamp context timestamp
 */
data class ContextPair(
        val key: ContextKey,
        val timestamp: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ContextPair> {
        override val _type: KClass<ContextPair> = ContextPair::class
        
        /**
         * This value matches the RdId that UiContextModel registers for ContextPair, so the lazily
         * resolved marshaller and this companion agree.
         */
        override val id: RdId get() = RdId(540708056979573526L)
        
        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ContextPair {
            // Fields are read in exactly the order write emits them, key before timestamp.
            // Changing the order on only one side would misalign every later value in the buffer.
            val key = buffer.readEnum<ContextKey>()
            val timestamp = buffer.readInt()
            return ContextPair(key, timestamp)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ContextPair)  {
            buffer.writeEnum(value.key)
            buffer.writeInt(value.timestamp)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ContextPair (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("timestamp = "); timestamp.print(printer); println()
        }
        printer.print(")")
    }
}
