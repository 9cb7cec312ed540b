/*
 * Defines an immutable value that holds an expression string, an isNew flag and an optional
 * sandbox document id, with an rd marshaller and hand-written equality, hashing and pretty
 * printing. write emits isNew, then the nullable document id with its concrete type, then the
 * expression, and read consumes them in the same order to rebuild the value.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CodeWithMeExpressionModel (
    val isNew: Boolean,
    val sandboxDocumentId: RdDocumentId?,
    val expression: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CodeWithMeExpressionModel> {
        override val _type: KClass<CodeWithMeExpressionModel> = CodeWithMeExpressionModel::class
        
        /**
         * A constant type identifier that is returned on every access and does not depend on any
         * instance.
         */
        override val id: RdId get() = RdId(-9140760351399107117)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeExpressionModel  {
            val isNew = buffer.readBool()
            // A null document id round-trips as null; a present one is read polymorphically, so
            // its concrete RdDocumentId subtype is restored from the buffer.
            val sandboxDocumentId = buffer.readNullable { ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId) }
            val expression = buffer.readString()
            return CodeWithMeExpressionModel(isNew, sandboxDocumentId, expression)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeExpressionModel)  {
            buffer.writeBool(value.isNew)
            buffer.writeNullable(value.sandboxDocumentId, { ctx.serializers.writePolymorphic(ctx, buffer, it) })
            buffer.writeString(value.expression)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rejects any object whose runtime class differs, so the cast below
        // cannot fail.
        if (other == null || other.javaClass != javaClass) return false
        
        other as CodeWithMeExpressionModel
        
        if (isNew != other.isNew) return false
        if (sandboxDocumentId != other.sandboxDocumentId) return false
        if (expression != other.expression) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + isNew.hashCode()
        // Fields are folded with multiplier 31, and a null document id adds 0; for isNew = true
        // (Boolean hash 1231) and a null id, the result is 1231*31*31 = 1182991 plus the
        // expression's hash.
        __r = __r*31 + if (sandboxDocumentId != null) sandboxDocumentId.hashCode() else 0
        __r = __r*31 + expression.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMeExpressionModel (")
        printer.indent {
            print("isNew = "); isNew.print(printer); println()
            print("sandboxDocumentId = "); sandboxDocumentId.print(printer); println()
            print("expression = "); expression.print(printer); println()
        }
        printer.print(")")
    }
}
