/*
 * Bundles one draw command with the list of state changes that go with it, and lets the rd
 * framework move it as a single value. The companion marshaller writes the command and then each
 * list element polymorphically through the context's serializer registry. Because of this, any
 * registered subtype of LxDrawCommand or LxStateChange comes back as the same concrete class. read
 * must take fields in exactly the order write emits them: command first, then the list.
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

/**
 * DrawOperation encapsulates a [command] with associated [stateChanges].
 * 
 * @property command The draw command.
 * @property stateChanges List of state changes that go with the command.
 * @constructor Returns a new DrawOperation.
 */
data class LxDrawOperation (
    val command: LxDrawCommand,
    val stateChanges: List<LxStateChange>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<LxDrawOperation> {
        override val _type: KClass<LxDrawOperation> = LxDrawOperation::class
        /**
         * The fixed RdId is the key the serializer registry uses to find this marshaller, so
         * changing it breaks matching with the peer.
         */
        @Suppress("UNCHECKED_CAST")override val id: RdId get() = RdId(-8761989328748467772L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxDrawOperation  {
            val command = ctx.serializers.readPolymorphic(ctx, buffer, LxDrawCommand)
            // The lambda runs once per list element, and each element is decoded polymorphically
            // just like the command.
            val stateChanges = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, LxStateChange) }
            return LxDrawOperation(command, stateChanges)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxDrawOperation)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.command)
            // This mirrors the read loop, so each element carries its own type tag and the list
            // may mix LxStateChange subtypes.
            buffer.writeList(value.stateChanges) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as LxDrawOperation
        
        if (command != other.command) return false
        if (stateChanges != other.stateChanges) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r * 31 + command.hashCode()
        // Hashing starts from 0 and multiplies by 31 per field; with command hash 2 and list hash
        // 3 it gives (0*31+2)*31+3 = 65.
        __r = __r * 31 + stateChanges.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxDrawOperation (")
        // The block runs with the printer as receiver, so the bare print and println calls write
        // into it at one extra indent level.
        printer.indent {
            print("command = "); command.print(printer); println()
            print("stateChanges = "); stateChanges.print(printer); println()
        }
        printer.print(")")
    }
}
