/*
 * Describes a value with no fields on the wire. Write adds nothing to the buffer, read creates a
 * fresh instance without reading, and every instance equals every other with hash 0.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * One element of a live children list of a debugger value.
 */
class ImmutableListChildrenWrapper (

) : IPrintable {
    companion object : IMarshaller<ImmutableListChildrenWrapper> {
        override val _type: KClass<ImmutableListChildrenWrapper> = ImmutableListChildrenWrapper::class
        override val id: RdId get() = RdId(4682247469164332827L)

        /**
         * Takes no bytes, which matches write. A field added to one of the two must be added to
         * the other in the same place.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ImmutableListChildrenWrapper {

            return ImmutableListChildrenWrapper()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ImmutableListChildrenWrapper) {

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ImmutableListChildrenWrapper


        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // There are no fields to fold in, so all instances share hash 0, consistent with equals
        // being true for any two.
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ImmutableListChildrenWrapper (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
