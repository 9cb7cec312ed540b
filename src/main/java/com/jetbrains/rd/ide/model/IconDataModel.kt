/*
 * Describes an icon image by a long identity, an SVG flag and its encoded bytes. The marshaller
 * writes identity, then the flag, then a length-prefixed byte array, and reads them back in that
 * order. equals and hashCode use the array contents for data, so two models built from separate
 * copies of the same bytes are equal and hash alike. Printing lists all three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The data of an icon image, by identity: SVG or raster bytes.
 */
data class IconDataModel (
    val identity: Long,
    val isSvg: Boolean,
    val data: ByteArray
) : IPrintable {
    companion object : IMarshaller<IconDataModel> {
        override val _type: KClass<IconDataModel> = IconDataModel::class
        override val id: RdId get() = RdId(7533315886305204179L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IconDataModel {
            val identity = buffer.readLong()
            // The flag only records how data is encoded. Nothing here inspects the bytes
            // themselves.
            val isSvg = buffer.readBool()
            val data = buffer.readByteArray()
            return IconDataModel(identity, isSvg, data)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IconDataModel) {
            buffer.writeLong(value.identity)
            buffer.writeBool(value.isSvg)
            buffer.writeByteArray(value.data)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as IconDataModel

        if (identity != other.identity) return false
        if (isSvg != other.isSvg) return false
        // Identity and flag are checked first, so models with different identities return before
        // the array is scanned.
        if (!(data contentEquals other.data)) return false

        return true
    }

    /**
     * For example, identity 1, isSvg false (Boolean hash 1237) and empty data (content hash 1)
     * give (1*31+1237)*31+1 = 39309.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + identity.hashCode()
        __r = __r*31 + isSvg.hashCode()
        __r = __r*31 + data.contentHashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("IconDataModel (")
        printer.indent {
            print("identity = "); identity.print(printer); println()
            print("isSvg = "); isSvg.print(printer); println()
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
