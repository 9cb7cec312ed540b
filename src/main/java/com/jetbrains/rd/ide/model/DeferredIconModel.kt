/*
 * An IconModel subtype that names an icon by a Long id and may carry a base icon. The marshaller
 * writes the id and then the base icon through writeNullable and the polymorphic serializers, and
 * read mirrors that order. The id field is the icon's own key and is distinct from the companion's
 * RdId, which names the type.
 */
package com.jetbrains.rd.ide.model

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
 * An icon calculated later, by id, shown as its base icon until then.
 */
class DeferredIconModel (
    val id: Long,
    val baseIcon: IconModel?
) : IconModel() {
    companion object : IMarshaller<DeferredIconModel> {
        override val _type: KClass<DeferredIconModel> = DeferredIconModel::class
        override val id: RdId get() = RdId(-7159873597580548668L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DeferredIconModel {
            val id = buffer.readLong()
            // A missing base icon comes back as null, and a present one is read as whatever
            // IconModel subtype was written.
            val baseIcon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            return DeferredIconModel(id, baseIcon)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DeferredIconModel) {
            buffer.writeLong(value.id)
            buffer.writeNullable(value.baseIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes limits equality to instances of exactly DeferredIconModel.
        if (other == null || other::class != this::class) return false

        other as DeferredIconModel

        if (id != other.id) return false
        if (baseIcon != other.baseIcon) return false

        return true
    }

    /**
     * For id 2 and no base icon, the result is (0*31+2)*31+0 = 62.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + (baseIcon?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DeferredIconModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("baseIcon = "); baseIcon.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders print's output on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
