/*
 * Defines a text control extension with no fields of its own. On the wire it is only its RdId,
 * which read restores with withId. deepClone returns a fresh instance without that id, and print
 * shows an empty body.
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
 * Marks a text control whose context menu is built by its side.
 */
class CustomContextMenuExtension() : TextControlExtension() {
    companion object : IMarshaller<CustomContextMenuExtension> {
        override val _type: KClass<CustomContextMenuExtension> = CustomContextMenuExtension::class
        /**
         * A fixed type id that tells the serializers this TextControlExtension subtype follows.
         */
        override val id: RdId get() = RdId(7224180332404025269L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomContextMenuExtension {
            // The id is the whole payload, so this read and the write below must each stay a
            // single RdId.
            val _id = RdId.read(buffer)

            return CustomContextMenuExtension().withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomContextMenuExtension) {
            value.rdid.write(buffer)

        }
    }


    init {
    }

    /**
     * The clone does not copy rdid.
     */
    override fun deepClone(): CustomContextMenuExtension {
        return CustomContextMenuExtension(

        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CustomContextMenuExtension (")
        printer.indent {

        }
        printer.print(")")
    }
}
