/*
 * Represents a failed login outcome as an immutable LoginResultModel variant that holds only an
 * error message. Its marshaller writes and reads that single string, with no id or other fields
 * around it. Equality is exact string comparison, which is case-sensitive, and an empty message is
 * allowed.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LoginResult_FailedModel (
    val errorMessage: String
) : LoginResultModel()
    {
    //companion
    
    companion object : IMarshaller<LoginResult_FailedModel> {
        override val _type: KClass<LoginResult_FailedModel> = LoginResult_FailedModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-610625330046659232L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LoginResult_FailedModel {
            // Only the message is in the buffer at this point, so whoever calls read must already
            // know that a failed result comes next.
            val errorMessage = buffer.readString()
            return LoginResult_FailedModel(errorMessage)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LoginResult_FailedModel) {
            buffer.writeString(value.errorMessage)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact runtime class must match, so a successful result with any content is never
        // equal to a failed one.
        if (other == null || other::class != this::class) return false
        
        other as LoginResult_FailedModel
        
        if (errorMessage != other.errorMessage) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // With one field the fold reduces to errorMessage.hashCode(), since 0*31 adds nothing.
        var __r = 0
        __r = __r * 31 + errorMessage.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LoginResult_FailedModel (")
        printer.indent {
            print("errorMessage = "); errorMessage.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
