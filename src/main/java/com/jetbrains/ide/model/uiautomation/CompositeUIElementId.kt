/*
 * Carries a component id built from an optional owner id and an optional list of UIElementId
 * steps, and moves it over the wire through its companion marshaller. write and read handle
 * ownerId first and pathToChild second, so the two must keep the same order. The owner is written
 * polymorphically, so any ComponentId subtype can sit inside, including an unknown one kept as raw
 * bytes. Equality and hashing compare both fields by value.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A component id made of the owner id and the ids on the path from it to the component.
 */
class CompositeUIElementId (
    val ownerId: ComponentId?,
    val pathToChild: List<UIElementId>?
) : ComponentId() {
    companion object : IMarshaller<CompositeUIElementId> {
        override val _type: KClass<CompositeUIElementId> = CompositeUIElementId::class
        override val id: RdId get() = RdId(-6166446930367150897L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompositeUIElementId {
            // The owner is read through readPolymorphic with ComponentId as the abstract
            // declaration. An id that has no marshaller on this side therefore ends up in
            // ComponentId.readUnknownInstance instead of failing.
            val ownerId = buffer.readNullable { ctx.serializers.readPolymorphic<ComponentId>(ctx, buffer, ComponentId) }
            // Each element is decoded with UIElementId.read, and a null list and an empty list
            // stay distinct values.
            val pathToChild = buffer.readNullable { buffer.readList { UIElementId.read(ctx, buffer) } }
            return CompositeUIElementId(ownerId, pathToChild)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompositeUIElementId) {
            buffer.writeNullable(value.ownerId) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.pathToChild) { buffer.writeList(it) { v -> UIElementId.write(ctx, buffer, v) } }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as CompositeUIElementId

        if (ownerId != other.ownerId) return false
        if (pathToChild != other.pathToChild) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Null fields count as 0. With ownerId null and pathToChild an empty list, the first step
        // gives 0 and the second gives 0*31 + 1 = 1, because an empty list hashes to 1.
        __r = __r*31 + (ownerId?.hashCode() ?: 0)
        __r = __r*31 + (pathToChild?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CompositeUIElementId (")
        printer.indent {
            print("ownerId = "); ownerId.print(printer); println()
            print("pathToChild = "); pathToChild.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
