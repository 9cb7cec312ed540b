/*
 * Wraps a single string id as an immutable value with a hand-written marshaller, equality, hash
 * and pretty print. The marshaller writes only that string, with no instance RdId before it, and
 * read builds a fresh object from the string alone.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CodeWithMeConfigurationFactoryModel (
    val id: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CodeWithMeConfigurationFactoryModel> {
        override val _type: KClass<CodeWithMeConfigurationFactoryModel> = CodeWithMeConfigurationFactoryModel::class
        /**
         * Type identifier of the marshaller, unrelated to the String id property held by each
         * instance.
         */
        override val id: RdId get() = RdId(-3191497285822761929L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeConfigurationFactoryModel  {
            // The string is the whole payload, so it must match exactly what write emits.
            val id = buffer.readString()
            return CodeWithMeConfigurationFactoryModel(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeConfigurationFactoryModel)  {
            buffer.writeString(value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, not merely a compatible type; after that,
        // equality comes down to the id strings alone.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as CodeWithMeConfigurationFactoryModel
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is 0*31 + id.hashCode(), which is just the string's own
        // hash; for id "a" that gives 97.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMeConfigurationFactoryModel (")
        printer.indent {
            // Produces the id on an indented line between the class-name header and the closing
            // parenthesis.
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
}
