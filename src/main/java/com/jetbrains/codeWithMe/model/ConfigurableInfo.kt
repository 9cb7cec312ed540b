/*
 * Carries a settings page entry as an immutable value: a string id, a display name, an optional
 * parent id and an Int weight. The companion marshaller writes and reads the four fields in the
 * same fixed order, with the parent id behind a nullability marker. equals, hashCode and print
 * cover the same four fields.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A settings page of the host: its id, display name, parent page and position.
 */
data class ConfigurableInfo (
    val id: String,
    val displayName: String,
    val parentId: String?,
    val weight: Int
) : IPrintable {
    companion object : IMarshaller<ConfigurableInfo> {
        override val _type: KClass<ConfigurableInfo> = ConfigurableInfo::class
        override val id: RdId get() = RdId(-7893905565870855750L)

        /**
         * Fields must be read in the order write emits them; swapping two reads would shift every
         * later value.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConfigurableInfo {
            val id = buffer.readString()
            val displayName = buffer.readString()
            val parentId = buffer.readNullable { buffer.readString() }
            val weight = buffer.readInt()
            return ConfigurableInfo(id, displayName, parentId, weight)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConfigurableInfo) {
            buffer.writeString(value.id)
            buffer.writeString(value.displayName)
            buffer.writeNullable(value.parentId) { buffer.writeString(it) }
            buffer.writeInt(value.weight)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This is an exact class comparison, so an instance never equals an object of a subclass.
        if (other == null || other::class != this::class) return false

        other as ConfigurableInfo

        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (parentId != other.parentId) return false
        if (weight != other.weight) return false

        return true
    }

    /**
     * Folds each field in with factor 31 and counts a null parent as 0. For field hashes a and b,
     * a null parent and weight 5, the result is a*29791 + b*961 + 0*31 + 5, wrapping on Int
     * overflow.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + displayName.hashCode()
        __r = __r*31 + (parentId?.hashCode() ?: 0)
        __r = __r*31 + weight.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ConfigurableInfo (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("displayName = "); displayName.print(printer); println()
            print("parentId = "); parentId.print(printer); println()
            print("weight = "); weight.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
