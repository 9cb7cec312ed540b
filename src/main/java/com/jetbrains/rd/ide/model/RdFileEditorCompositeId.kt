/*
 * Identifies one file editor composite in a project by combining a polymorphic file id, a client
 * id string, an index and the inherited project id. The marshaller writes the project id first,
 * then the file id with its runtime type, then the client id and the index. read consumes the
 * fields in exactly that order before passing them to the constructor, where projectId comes last.
 * Equality and hashing cover all four fields, and toString renders the same fields as print on a
 * single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdFileEditorCompositeId (
    val fileId: RdFileId,
    val clientId: String,
    val index: Int,
    projectId: RdProjectId
) : RdProjectAware(projectId) {
    //companion
    
    companion object : IMarshaller<RdFileEditorCompositeId> {
        override val _type: KClass<RdFileEditorCompositeId> = RdFileEditorCompositeId::class
        override val id: RdId get() = RdId(4269945198256496532)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileEditorCompositeId  {
            // Read before the other fields because write emits it first, even though the
            // constructor takes it last.
            val projectId = RdProjectId.read(ctx, buffer)
            // Polymorphic reading lets the concrete RdFileId subtype be restored, since
            // writePolymorphic records the value's runtime type along with the value.
            val fileId = ctx.serializers.readPolymorphic(ctx, buffer, RdFileId)
            val clientId = buffer.readString()
            val index = buffer.readInt()
            return RdFileEditorCompositeId(fileId, clientId, index, projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileEditorCompositeId)  {
            RdProjectId.write(ctx, buffer, value.projectId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
            buffer.writeString(value.clientId)
            buffer.writeInt(value.index)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdFileEditorCompositeId
        
        if (fileId != other.fileId) return false
        if (clientId != other.clientId) return false
        if (index != other.index) return false
        // projectId is compared too, so the same file, client and index in different projects give
        // distinct ids.
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + fileId.hashCode()
        __r = __r*31 + clientId.hashCode()
        __r = __r*31 + index.hashCode()
        // Int arithmetic wraps on overflow, so the chain of multiplications by 31 never fails. The
        // index adds its own value, because Int.hashCode returns the number itself.
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFileEditorCompositeId (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
            print("clientId = "); clientId.print(printer); println()
            print("index = "); index.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
