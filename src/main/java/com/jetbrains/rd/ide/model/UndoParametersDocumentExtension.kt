/*
 * Serializes a document extension that has no fields of its own. On the wire it is only its RdId:
 * read restores it with withId, and write emits it from rdid. deepClone and print have nothing to
 * copy or show.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Marks a document whose changes are undone with the parameters of its side.
 */
class UndoParametersDocumentExtension() : DocumentExtension() {
    companion object : IMarshaller<UndoParametersDocumentExtension> {
        override val _type: KClass<UndoParametersDocumentExtension> = UndoParametersDocumentExtension::class
        override val id: RdId get() = RdId(5761235287788363395L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): UndoParametersDocumentExtension {
            // The id must be read first because write puts nothing but rdid into the buffer.
            // withId then gives the fresh instance that same id.
            val _id = RdId.read(buffer)

            return UndoParametersDocumentExtension().withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: UndoParametersDocumentExtension) {
            value.rdid.write(buffer)

        }
    }


    init {
    }

    /**
     * A new instance is returned and withId is not called on it, so the clone carries no field
     * values and no id from this one.
     */
    override fun deepClone(): UndoParametersDocumentExtension {
        return UndoParametersDocumentExtension(

        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("UndoParametersDocumentExtension (")
        printer.indent {

        }
        printer.print(")")
    }
}
