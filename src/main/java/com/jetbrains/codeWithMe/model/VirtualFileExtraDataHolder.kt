/*
 * Holds an extension id, an RdFileId and a string payload as one immutable record that travels
 * over the rd protocol. The companion marshaller writes the three fields in a fixed order (string,
 * polymorphic file id, string) and reads them back in the same order. The print method renders
 * each field for logging.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.string.print

data class VirtualFileExtraDataHolder (
    val extensionId: kotlin.String,
    val fileId: RdFileId,
    val payload: kotlin.String
) : com.jetbrains.rd.util.string.IPrintable {
    companion object : com.jetbrains.rd.framework.IMarshaller<VirtualFileExtraDataHolder> {
        override val _type: kotlin.reflect.KClass<VirtualFileExtraDataHolder> = VirtualFileExtraDataHolder::class
        /**
         * The marshaller's id must equal the RdId that VirtualFilesExtrasModel registers for this
         * class (7179317177757618802). Otherwise the lazy lookup there cannot resolve this
         * marshaller.
         */
        override val id: com.jetbrains.rd.framework.RdId get() = RdId(7179317177757618802L)

        /**
         * Reads must follow the order in write exactly. Reordering one side without the other
         * would misread the buffer.
         */
        override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): VirtualFileExtraDataHolder {
            val extensionId = buffer.readString()
            // The file id is read polymorphically, so its concrete RdFileId subtype is resolved
            // through the context's serializer registry rather than fixed here.
            val fileId = ctx.serializers.readPolymorphic(ctx, buffer, RdFileId)
            val payload = buffer.readString()
            return VirtualFileExtraDataHolder(extensionId, fileId, payload)
        }

        override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: VirtualFileExtraDataHolder)  {
            buffer.writeString(value.extensionId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
            buffer.writeString(value.payload)
        }
    }
    /**
     * Prints each field on its own indented line between the class name and a closing parenthesis.
     */
    override fun print(printer: com.jetbrains.rd.util.string.PrettyPrinter) {
        printer.println("VirtualFileExtraDataHolder (")
        printer.indent {
            print("extensionId = "); extensionId.print(printer); println()
            print("fileId = "); fileId.print(printer); println()
            print("payload = "); payload.print(printer); println()
        }
        printer.print(")")
    }
}
