/*
 * Defines a data class carrying a list of AdvancedPresentation items. Its companion serializes the
 * list by handing each element to AdvancedPresentation's own marshaller, in both read and write.
 * equals and hashCode are written out by hand and compare only updatedItems. print renders the
 * list under its field name.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ToUpdate (val updatedItems: List<AdvancedPresentation>) : IPrintable {
    companion object : IMarshaller<ToUpdate> {
        override val _type: KClass<ToUpdate> = ToUpdate::class

        /**
         * Fixed type id identifying this marshaller; both sides must use the same value.
         */
        override val id: RdId get() = RdId(18617042193495)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToUpdate {
            // readList calls the lambda once per element, in the order write emitted them; an
            // empty list comes back as an empty list.
            val updatedItems = buffer.readList { AdvancedPresentation.read(ctx, buffer) }
            return ToUpdate(updatedItems)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToUpdate)  {
            buffer.writeList(value.updatedItems) { v -> AdvancedPresentation.write(ctx, buffer, v) }
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact runtime class; any other type, or null, is unequal.
        if (other?.javaClass != javaClass) return false

        other as ToUpdate

        if (updatedItems != other.updatedItems) return false

        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is 0*31 + updatedItems.hashCode(), so it follows
        // List.hashCode and thus element order, matching the list equality used in equals.
        __r = __r*31 + updatedItems.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ToUpdate (")
        printer.indent {
            // Uses the list print extension, which prints the elements through the same printer.
            print("updatedItems = "); updatedItems.print(printer); println()
        }
        printer.print(")")
    }
}
