/*
 * Carries the data needed to start a live template session: a text control, a document version,
 * the template variables, an end offset, a hint, and the project id passed to RdProjectAware. The
 * companion marshaller writes the project id first and then the other fields in declaration order,
 * and read must consume them in exactly that order. equals and hashCode both cover all six fields,
 * and toString renders the print layout on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LiveTemplateInitialDataModel (
    val textControl: TextControlId,
    val documentVersion: AbstractDocumentVersion,
    val variables: List<LiveTemplateVariableModel>,
    val endOffset: Int,
    val templateHint: TemplateHint,
    projectId: RdProjectId
) : RdProjectAware(projectId)
{
    companion object : IMarshaller<LiveTemplateInitialDataModel> {
        /**
         * A fixed constant that identifies this type to the marshalling layer; every peer must use
         * the same value for the type to be recognised.
         */
        override val id get() = RdId(4524751280544662036L)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<LiveTemplateInitialDataModel> = LiveTemplateInitialDataModel::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateInitialDataModel  {
            // The project id is the last constructor argument but is read first, mirroring write;
            // if the two orders drift apart, every later field is decoded from the wrong bytes.
            val projectId = RdProjectId.read(ctx, buffer)
            val textControl = TextControlId.read(ctx, buffer)
            // The document version is abstract, so the concrete subtype is resolved through
            // ctx.serializers, with AbstractDocumentVersion acting as the base marshaller.
            val documentVersion = ctx.serializers.readPolymorphic(ctx, buffer, AbstractDocumentVersion)
            // Each element is read with LiveTemplateVariableModel.read and pairs with the
            // writeList call in write.
            val variables = buffer.readList { LiveTemplateVariableModel.read(ctx, buffer) }
            val endOffset = buffer.readInt()
            val templateHint = buffer.readEnum<TemplateHint>()
            return LiveTemplateInitialDataModel(textControl, documentVersion, variables, endOffset, templateHint, projectId)
        }
        
        /**
         * Field order here is the wire format and must stay identical to read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateInitialDataModel)  {
            RdProjectId.write(ctx, buffer, value.projectId)
            TextControlId.write(ctx, buffer, value.textControl)
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentVersion)
            buffer.writeList(value.variables) { v -> LiveTemplateVariableModel.write(ctx, buffer, v) }
            buffer.writeInt(value.endOffset)
            buffer.writeEnum(value.templateHint)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Uses an exact class match rather than an is-check, so an instance of a subclass never
        // equals an instance of this class.
        if (other == null || other::class != this::class) return false
        
        other as LiveTemplateInitialDataModel
        
        if (textControl != other.textControl) return false
        if (documentVersion != other.documentVersion) return false
        // List equality compares the variables element by element, so the same variables in a
        // different order are not equal.
        if (variables != other.variables) return false
        if (endOffset != other.endOffset) return false
        if (templateHint != other.templateHint) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds each field in with a multiplier of 31, in the same fields as equals, so equal
        // objects get equal hashes; after the first step __r is just the textControl hash.
        var __r = 0
        __r = __r*31 + textControl.hashCode()
        __r = __r*31 + documentVersion.hashCode()
        __r = __r*31 + variables.hashCode()
        __r = __r*31 + endOffset.hashCode()
        __r = __r*31 + templateHint.hashCode()
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LiveTemplateInitialDataModel (")
        // Inside indent, print and println go to the printer, so each field appears on its own
        // indented line.
        printer.indent {
            print("textControl = "); textControl.print(printer); println()
            print("documentVersion = "); documentVersion.print(printer); println()
            print("variables = "); variables.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
            print("templateHint = "); templateHint.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    //external to string
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
