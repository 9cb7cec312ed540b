/*
 * Holds a description of a file type as an immutable value: name, description, default extension,
 * an optional icon, binary and read-only flags and an optional language. Its companion marshaller
 * writes these fields to an rd AbstractBuffer and reads them back. The buffer stores no field
 * names, so read must consume fields in exactly the order write produces them. Each nullable field
 * is preceded by a boolean presence flag. print renders the value as an indented multi-line block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFileType (
    val name: String,
    val description: String,
    val defaultExtension: String,
    val icon: IconModel?,
    val isBinary: Boolean,
    val isReadOnly: Boolean,
    val language: RdLanguage?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdFileType> {
        override val _type: KClass<RdFileType> = RdFileType::class
        /**
         * A fresh RdId is built on every access from this fixed constant, which serves as the
         * type's identifier for this marshaller.
         */
        override val id: RdId get() = RdId(17828297832274843L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileType  {
            val name = buffer.readString()
            val description = buffer.readString()
            val defaultExtension = buffer.readString()
            // The presence flag is read first. When it is true, the icon goes through the
            // polymorphic serializers, so its concrete subtype comes back rather than being fixed
            // to IconModel. The cast only supplies the declaration type.
            val icon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, IconModel.Companion as IAbstractDeclaration<IconModel>) else null
            val isBinary = buffer.readBool()
            val isReadOnly = buffer.readBool()
            // The language is decoded directly by RdLanguage's marshaller, not polymorphically, to
            // match how write encodes it.
            val language = if (buffer.readBoolean()) RdLanguage.read(ctx, buffer) else null
            return RdFileType(name, description, defaultExtension, icon, isBinary, isReadOnly, language)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileType)  {
            buffer.writeString(value.name)
            buffer.writeString(value.description)
            buffer.writeString(value.defaultExtension)
            // writeNullable emits the presence flag that read checks before decoding the icon. The
            // icon body is then written polymorphically so its subtype can be restored.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.isBinary)
            buffer.writeBool(value.isReadOnly)
            buffer.writeNullable(value.language) { RdLanguage.write(ctx, buffer, it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output is the type name, then one indented "field = value" line per field, then a
        // closing parenthesis. Null icon or language values go through the same print extension.
        printer.println("RdFileType (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("description = "); description.print(printer); println()
            print("defaultExtension = "); defaultExtension.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("isBinary = "); isBinary.print(printer); println()
            print("isReadOnly = "); isReadOnly.print(printer); println()
            print("language = "); language.print(printer); println()
        }
        printer.print(")")
    }
}
