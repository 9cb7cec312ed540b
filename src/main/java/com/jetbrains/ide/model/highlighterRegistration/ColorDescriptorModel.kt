/*
 * Models an entry that carries no data: its marshaller reads and writes zero bytes, and any two
 * instances compare equal and hash alike. Only the class and its rd id tell it apart from other
 * types.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A colour entry a colour settings page lists.
 */
class ColorDescriptorModel (

) : IPrintable {
    companion object : IMarshaller<ColorDescriptorModel> {
        override val _type: KClass<ColorDescriptorModel> = ColorDescriptorModel::class
        override val id: RdId get() = RdId(-1379451697699362870L)

        /**
         * Builds a new empty instance without touching the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorDescriptorModel {

            return ColorDescriptorModel()
        }

        /**
         * Emits no bytes, as the counterpart of read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorDescriptorModel) {

        }
    }

    /**
     * Equality comes down to the class check. The cast that follows compares nothing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ColorDescriptorModel


        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    /**
     * Prints just the class name and parentheses around an empty indented block.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("ColorDescriptorModel (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
