/*
 * Base of a snapshot of gutter line states taken at a document version. Both members are
 * polymorphic, so each is decoded through ctx.serializers, which chooses the subtype from its type
 * id. An unrecognised subtype of this class is decoded only as far as the shared members. The rest
 * of its payload is kept as raw bytes in GutterLinesModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The states of gutter lines at a document version.
 */
abstract class GutterLinesModel (
    val docVersion: AbstractDocumentVersion,
    val lineList: List<GutterLineStateModel>
) : IPrintable {
    companion object : IAbstractDeclaration<GutterLinesModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): GutterLinesModel {
            val objectStartPosition = buffer.position
            // The document version comes first, then the list. readList reads an element count and
            // then each element polymorphically. An unknown line state inside the list therefore
            // comes back as its own unknown instance, through GutterLineStateModel's companion.
            val docVersion = ctx.serializers.readPolymorphic<AbstractDocumentVersion>(ctx, buffer, AbstractDocumentVersion)
            val lineList = buffer.readList { ctx.serializers.readPolymorphic<GutterLineStateModel>(ctx, buffer, GutterLineStateModel) }
            // The list's length varies, so the leftover byte count can only be computed after all
            // shared members have been read.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return GutterLinesModel_Unknown(docVersion, lineList, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("GutterLinesModel (")
        printer.indent {
            print("docVersion = "); docVersion.print(printer); println()
            print("lineList = "); lineList.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

