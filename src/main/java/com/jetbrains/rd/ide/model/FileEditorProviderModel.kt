/*
 * Carries one editor type id string between the two protocol sides and lets it be compared, hashed
 * and printed. The companion marshaller writes that string alone and reads it back, so the wire
 * form is just one string. equals and hashCode both rest only on editorTypeId, and toString reuses
 * print with a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The provider of a file editor, by editor type id.
 */
data class FileEditorProviderModel (
    val editorTypeId: String
) : IPrintable {
    companion object : IMarshaller<FileEditorProviderModel> {
        override val _type: KClass<FileEditorProviderModel> = FileEditorProviderModel::class
        /**
         * The getter builds a new RdId on every call, but always from the same constant, so each
         * call yields the same id for this type.
         */
        override val id: RdId get() = RdId(3488864813023887488L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileEditorProviderModel {
            val editorTypeId = buffer.readString()
            return FileEditorProviderModel(editorTypeId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileEditorProviderModel) {
            buffer.writeString(value.editorTypeId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as FileEditorProviderModel

        if (editorTypeId != other.editorTypeId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // With a single field the hash is just editorTypeId.hashCode(), because 0*31 adds nothing.
        __r = __r*31 + editorTypeId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("FileEditorProviderModel (")
        printer.indent {
            print("editorTypeId = "); editorTypeId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
