/*
 * Holds an ActionCallPolicyBase value whose subtype id is not known on this side, keeping that id
 * and the remaining payload bytes so the value can still be sent on. The companion marshaller only
 * writes: it emits frontendActionId and then the stored bytes, and it refuses to read.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ActionCallPolicyBase_Unknown(
    frontendActionId: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ActionCallPolicyBase(frontendActionId), IUnknownInstance {
    companion object : IMarshaller<ActionCallPolicyBase_Unknown> {
        override val _type: KClass<ActionCallPolicyBase_Unknown> = ActionCallPolicyBase_Unknown::class
        
        override val id: RdId get() = RdId(1428733051767484821)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionCallPolicyBase_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionCallPolicyBase_Unknown)  {
            buffer.writeString(value.frontendActionId)
            // The saved bytes go out unchanged after the string, so the rest of the payload is
            // passed on without being decoded.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes rejects null and any other class, subclasses included.
        if (other?.javaClass != javaClass) return false
        other as ActionCallPolicyBase_Unknown
        // Only frontendActionId decides equality, so unknownId and unknownBytes play no part;
        // hashCode uses the same single field, which keeps the two consistent.
        if (frontendActionId != other.frontendActionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + frontendActionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionCallPolicyBase_Unknown (")
        printer.indent {
            print("frontendActionId = "); frontendActionId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Uses a single-line printer, so the text is the indented print output on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
