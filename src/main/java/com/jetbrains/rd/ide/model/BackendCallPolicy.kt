/*
 * Describes a call policy keyed by a frontend action id and makes it transferable through the rd
 * framework. The companion marshaller writes the id as a single string and reads it back the same
 * way. Equals, hashCode and print all depend on that one value, so two policies with equal ids
 * compare and hash alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BackendCallPolicy(frontendActionId: String) : ActionCallPolicyBase(frontendActionId)
 {
    //companion
    
    companion object : IMarshaller<BackendCallPolicy> {
        override val _type: KClass<BackendCallPolicy> = BackendCallPolicy::class
        override val id: RdId get() = RdId(6795567755000483601)
        
        /**
         * Mirrors write field for field: the one string read here must stay in the same position
         * as the one write emits, or the buffer would be misread.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendCallPolicy {
            val frontendActionId = buffer.readString()
            return BackendCallPolicy(frontendActionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendCallPolicy)  {
            buffer.writeString(value.frontendActionId)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BackendCallPolicy
        
        if (frontendActionId != other.frontendActionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With one field, the result is just the string's hash, since the initial 0 times 31
        // contributes nothing.
        __r = __r*31 + frontendActionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BackendCallPolicy (")
        printer.indent {
            print("frontendActionId = "); frontendActionId.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
