/*
 * Carries a file's name, path, length, three flags, an optional type and optional content bytes
 * between peers. The companion writes the eight fields in declaration order and reads them back in
 * the same order, so any change to one side must be made to the other. equals and hashCode are
 * written out so that content is compared by its bytes rather than by array identity, which is
 * what the data class default would use.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass
import com.jetbrains.rd.ide.model.RdFileType


/**
 * What the client knows of a backend file: name, path, size, flags, type and, for small files, the content.
 */
data class RdFileProperties (
    val name: String,
    val path: String,
    val length: Long,
    val isWritable: Boolean,
    val isValid: Boolean,
    val isSplitForbidden: Boolean,
    val fileType: RdFileType?,
    val content: ByteArray?
) : IPrintable {
    companion object : IMarshaller<RdFileProperties> {
        override val _type: KClass<RdFileProperties> = RdFileProperties::class
        override val id: RdId get() = RdId(4507482948916727988L)

        /**
         * Each read must mirror the write at the same step. Reading the three flags in another
         * order would silently swap them, since all three are plain booleans.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileProperties {
            val name = buffer.readString()
            val path = buffer.readString()
            val length = buffer.readLong()
            val isWritable = buffer.readBool()
            val isValid = buffer.readBool()
            val isSplitForbidden = buffer.readBool()
            // fileType and content may be null. The lambda runs only for a present value, so a
            // null written here reads back as null.
            val fileType = buffer.readNullable { RdFileType.read(ctx, buffer) }
            val content = buffer.readNullable { buffer.readByteArray() }
            return RdFileProperties(name, path, length, isWritable, isValid, isSplitForbidden, fileType, content)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileProperties) {
            buffer.writeString(value.name)
            buffer.writeString(value.path)
            buffer.writeLong(value.length)
            buffer.writeBool(value.isWritable)
            buffer.writeBool(value.isValid)
            buffer.writeBool(value.isSplitForbidden)
            buffer.writeNullable(value.fileType) { RdFileType.write(ctx, buffer, it) }
            buffer.writeNullable(value.content) { buffer.writeByteArray(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdFileProperties

        if (name != other.name) return false
        if (path != other.path) return false
        if (length != other.length) return false
        if (isWritable != other.isWritable) return false
        if (isValid != other.isValid) return false
        if (isSplitForbidden != other.isSplitForbidden) return false
        if (fileType != other.fileType) return false
        // contentEquals treats two null arrays as equal and a null array as different from an
        // empty one.
        if (!(content contentEquals other.content)) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + path.hashCode()
        __r = __r*31 + length.hashCode()
        __r = __r*31 + isWritable.hashCode()
        __r = __r*31 + isValid.hashCode()
        __r = __r*31 + isSplitForbidden.hashCode()
        // A null fileType adds 0 at this step.
        __r = __r*31 + (fileType?.hashCode() ?: 0)
        // A null content adds 0, while an empty array's content hash is 1, so null and empty also
        // hash apart. For content [1], this step adds 31*1 + 1 = 32.
        __r = __r*31 + (content?.contentHashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdFileProperties (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("path = "); path.print(printer); println()
            print("length = "); length.print(printer); println()
            print("isWritable = "); isWritable.print(printer); println()
            print("isValid = "); isValid.print(printer); println()
            print("isSplitForbidden = "); isSplitForbidden.print(printer); println()
            print("fileType = "); fileType.print(printer); println()
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
