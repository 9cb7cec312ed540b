/*
 * Carries three values as an immutable message: an optional project id, a file id and an integer
 * flags field. It is a plain data value rather than a bindable model, so the marshaller writes no
 * rd id. Instances are compared and hashed field by field. The project is written with a nullable
 * marker, and the file id goes through polymorphic serialization, so its concrete subtype is kept.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class RdFileIconParams (
    val projectId: RdProjectId?,
    val fileId: RdFileId,
    val flags: Int
) : IPrintable {
    companion object : IMarshaller<RdFileIconParams> {
        override val _type: KClass<RdFileIconParams> = RdFileIconParams::class
        override val id: RdId get() = RdId(3669318332988859136L)
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileIconParams  {
            // readNullable mirrors writeNullable in write, so a null project comes back as null.
            val projectId = buffer.readNullable { RdProjectId.read(ctx, buffer) }
            // The polymorphic read resolves the concrete file id type from the data written, so
            // subtypes of RdFileId survive the round trip.
            val fileId = ctx.serializers.readPolymorphic(ctx, buffer, RdFileId)
            val flags = buffer.readInt()
            return RdFileIconParams(projectId, fileId, flags)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileIconParams)  {
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
            buffer.writeInt(value.flags)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Instances are equal only when their exact runtime classes match; after that, each field
        // is compared in the same order hashCode uses.
        if (other == null || other::class != this::class) return false
        
        other as RdFileIconParams
        
        if (projectId != other.projectId) return false
        if (fileId != other.fileId) return false
        if (flags != other.flags) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Example: with a null projectId, a fileId hash of h and flags of 5, the steps give 0,
        // then h, then h*31 + 5; a null project contributes 0.
        __r = __r*31 + if (projectId != null) projectId.hashCode() else 0
        __r = __r*31 + fileId.hashCode()
        __r = __r*31 + flags.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFileIconParams (")
        printer.indent {
            // The print extension accepts a nullable receiver, so a missing project prints without
            // a null check here.
            print("projectId = "); projectId.print(printer); println()
            print("fileId = "); fileId.print(printer); println()
            print("flags = "); flags.print(printer); println()
        }
        printer.print(")")
    }
}
