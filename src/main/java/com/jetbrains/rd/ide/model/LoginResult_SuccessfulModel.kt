/*
 * Represents a successful login outcome as an immutable LoginResultModel variant that holds one
 * JbaUserModel. Its marshaller adds no bytes of its own; it delegates reading and writing entirely
 * to JbaUserModel's companion. Equality, hashing and printing likewise pass straight through to
 * that nested user model.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LoginResult_SuccessfulModel (
    val jbaUser: JbaUserModel
) : LoginResultModel()
    {
    //companion
    
    companion object : IMarshaller<LoginResult_SuccessfulModel> {
        override val _type: KClass<LoginResult_SuccessfulModel> = LoginResult_SuccessfulModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(3588825672868075299L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LoginResult_SuccessfulModel {
            // The whole payload belongs to JbaUserModel, so any change to that type's wire format
            // changes this one too.
            val jbaUser = JbaUserModel.read(ctx, buffer)
            return LoginResult_SuccessfulModel(jbaUser)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LoginResult_SuccessfulModel) {
            JbaUserModel.write(ctx, buffer, value.jbaUser)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes keeps this variant from ever being equal to a failed result or
        // to any other LoginResultModel subtype.
        if (other == null || other::class != this::class) return false
        
        other as LoginResult_SuccessfulModel
        
        if (jbaUser != other.jbaUser) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // With one field the result is just jbaUser.hashCode(), so it hashes consistently with the
        // user model's own equals.
        var __r = 0
        __r = __r * 31 + jbaUser.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LoginResult_SuccessfulModel (")
        printer.indent {
            print("jbaUser = "); jbaUser.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
