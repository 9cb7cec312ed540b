/*
 * Pairs a user model with an optional id token. The companion marshaller writes the user through
 * JbaUserModel's own marshaller and then the token inside a nullable wrapper, so a missing token
 * reads back as null. equals and hashCode are written out explicitly over both fields. print nests
 * the user's own printed form under an indented block.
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

data class JbaAuthDataModel (
    val jbaUser: JbaUserModel,
    val idToken: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<JbaAuthDataModel> {
        override val _type: KClass<JbaAuthDataModel> = JbaAuthDataModel::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): JbaAuthDataModel  {
            // The user must come first in the buffer, matching write, and the token follows it.
            val jbaUser = JbaUserModel.read(ctx, buffer)
            // Returns null when write stored a null token, and otherwise reads the string.
            val idToken = buffer.readNullable { buffer.readString() }
            return JbaAuthDataModel(jbaUser, idToken)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: JbaAuthDataModel)  {
            JbaUserModel.write(ctx, buffer, value.jbaUser)
            buffer.writeNullable(value.idToken) { buffer.writeString(it) }
        }
        
        
        override val id = RdId(-4794075054507601055)
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Data classes are final, so this class check works the same as a plain type check here.
        if (other == null || other::class != this::class) return false
        
        other as JbaAuthDataModel
        
        if (jbaUser != other.jbaUser) return false
        if (idToken != other.idToken) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + jbaUser.hashCode()
        // A null token adds 0, so a user with hash U and no token hashes to 31U.
        __r = __r*31 + if (idToken != null) idToken.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("JbaAuthDataModel (")
        printer.indent {
            // The user prints its own nested block inside this indented section.
            print("jbaUser = "); jbaUser.print(printer); println()
            print("idToken = "); idToken.print(printer); println()
        }
        printer.print(")")
    }
}
