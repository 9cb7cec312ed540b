/*
 * Bundles how an action is presented: optional text, description and icon, plus enabled and
 * visible flags. The companion writes the three optional fields through writeNullable, then the
 * two booleans. The icon is written polymorphically, so any IconModel subtype survives the trip.
 * read consumes the fields in exactly that order. equals and hashCode cover all five fields,
 * treating two nulls as equal and hashing a null as 0.
 */
package com.jetbrains.rd.ide.model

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

/**
 * How an action looks in menus and toolbars: its text, description and icon, and whether it is enabled and shown.
 */
data class PresentationModel (
    val text: String?,
    val description: String?,
    val icon: IconModel?,
    val isEnabled: Boolean,
    val isVisible: Boolean
) : IPrintable {
    companion object : IMarshaller<PresentationModel> {
        override val _type: KClass<PresentationModel> = PresentationModel::class
        override val id: RdId get() = RdId(-8085999906975419300L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PresentationModel {
            // Each readNullable must pair with the writeNullable at the same position in write. A
            // mismatch would shift every later field.
            val text = buffer.readNullable { buffer.readString() }
            val description = buffer.readNullable { buffer.readString() }
            // The icon is read polymorphically, so its concrete class is chosen by the type id
            // found in the buffer.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val isEnabled = buffer.readBool()
            val isVisible = buffer.readBool()
            return PresentationModel(text, description, icon, isEnabled, isVisible)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PresentationModel) {
            buffer.writeNullable(value.text) { buffer.writeString(it) }
            buffer.writeNullable(value.description) { buffer.writeString(it) }
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.isEnabled)
            buffer.writeBool(value.isVisible)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as PresentationModel

        if (text != other.text) return false
        if (description != other.description) return false
        // Icon equality is left to the icon subtype's own equals.
        if (icon != other.icon) return false
        if (isEnabled != other.isEnabled) return false
        if (isVisible != other.isVisible) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // A null field contributes 0 at its step, so the hash of the earlier fields is only
        // multiplied by 31.
        __r = __r*31 + (text?.hashCode() ?: 0)
        __r = __r*31 + (description?.hashCode() ?: 0)
        __r = __r*31 + (icon?.hashCode() ?: 0)
        // Booleans add Boolean.hashCode, which is 1231 for true and 1237 for false. With all three
        // optional fields null and both flags true: 0, 0, 0, then 1231, then 1231*31 + 1231 =
        // 39392.
        __r = __r*31 + isEnabled.hashCode()
        __r = __r*31 + isVisible.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("PresentationModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("description = "); description.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("isEnabled = "); isEnabled.print(printer); println()
            print("isVisible = "); isVisible.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
