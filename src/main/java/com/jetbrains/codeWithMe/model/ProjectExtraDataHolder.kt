/*
 * Carries an extension id and a payload, both as strings, inside an immutable value that rd can
 * marshal. The companion marshaller writes the two strings in declaration order and reads them
 * back in the same order, with no rd id. Equality and hashing are overridden explicitly over both
 * fields. The print method gives an indented, multi-line view for PrettyPrinter.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class ProjectExtraDataHolder (
    val extensionId: String,
    val payload: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ProjectExtraDataHolder> {
        override val _type: KClass<ProjectExtraDataHolder> = ProjectExtraDataHolder::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(3953225687825064384L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProjectExtraDataHolder  {
            // The read order must mirror write: extensionId first, then payload; swapping the
            // order in one method only would exchange the two values on decode.
            val extensionId = buffer.readString()
            val payload = buffer.readString()
            return ProjectExtraDataHolder(extensionId, payload)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProjectExtraDataHolder)  {
            buffer.writeString(value.extensionId)
            buffer.writeString(value.payload)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact-class check makes instances of any other class unequal, even when both strings
        // match.
        if (other == null || other::class != this::class) return false
        
        other as ProjectExtraDataHolder
        
        if (extensionId != other.extensionId) return false
        if (payload != other.payload) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // For hash codes a and b of the two strings, the result is (0*31 + a)*31 + b, which is 31a
        // + b. Two holders with swapped fields therefore usually hash differently.
        var __r = 0
        __r = __r*31 + extensionId.hashCode()
        __r = __r*31 + payload.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output has a header line, one indented line per field, and a closing parenthesis
        // with no line break after it.
        printer.println("ProjectExtraDataHolder (")
        printer.indent {
            print("extensionId = "); extensionId.print(printer); println()
            print("payload = "); payload.print(printer); println()
        }
        printer.print(")")
    }
}
