/*
 * Holds the same single frontend action id as BackendCallPolicy, but under its own class and RdId.
 * The companion writes and reads that id as one string. Equality, hashing and printing depend only
 * on the id and on the exact class.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BackendFirstCallPolicy(frontendActionId: String) : ActionCallPolicyBase(frontendActionId)
 {
    //companion
    
    companion object : IMarshaller<BackendFirstCallPolicy> {
        override val _type: KClass<BackendFirstCallPolicy> = BackendFirstCallPolicy::class
        override val id: RdId get() = RdId(-308964730267524417)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendFirstCallPolicy {
            val frontendActionId = buffer.readString()
            return BackendFirstCallPolicy(frontendActionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendFirstCallPolicy)  {
            buffer.writeString(value.frontendActionId)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means a BackendFirstCallPolicy never equals a BackendCallPolicy
        // that carries the same frontendActionId.
        if (other == null || other::class != this::class) return false
        
        other as BackendFirstCallPolicy
        
        if (frontendActionId != other.frontendActionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + frontendActionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BackendFirstCallPolicy (")
        printer.indent {
            print("frontendActionId = "); frontendActionId.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        // Reuses print, so toString always shows the same fields as print.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
