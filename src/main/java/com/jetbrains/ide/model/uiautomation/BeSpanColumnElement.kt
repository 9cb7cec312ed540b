/*
 * Describes one cell of a span grid row as a bindable node that holds a grid element and the
 * number of columns it covers. The companion marshaller writes the id, the content and the span in
 * one fixed order, and read takes them back in that same order. The init block registers the
 * content, so it binds along with the cell.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A cell of a span grid row: its grid element and how many columns it spans.
 */
class BeSpanColumnElement (
    val content: BeGridElement,
    val columnSpan: Int = 1
) : RdBindableBase() {
    companion object : IMarshaller<BeSpanColumnElement> {
        override val _type: KClass<BeSpanColumnElement> = BeSpanColumnElement::class
        override val id: RdId get() = RdId(-1006444231869330810L)

        /**
         * Fields are read in the order write emits them: id, content, then span. withId puts the
         * read id back on the new instance.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSpanColumnElement {
            val _id = RdId.read(buffer)
            val content = BeGridElement.read(ctx, buffer)
            val columnSpan = buffer.readInt()
            return BeSpanColumnElement(content, columnSpan).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSpanColumnElement) {
            value.rdid.write(buffer)
            BeGridElement.write(ctx, buffer, value.content)
            // columnSpan goes out as a plain Int, and no range check happens here, so zero or
            // negative spans pass through unchanged.
            buffer.writeInt(value.columnSpan)
        }
    }

    init {
        // Registering content as a bindable child ties its binding to this cell instead of leaving
        // it unbound.
        bindableChildren.add("content" to content)
    }

    /**
     * Content is copied through deepClonePolymorphic, so a subclass of BeGridElement stays that
     * subclass in the clone, and columnSpan is copied by value.
     */
    override fun deepClone(): BeSpanColumnElement {
        return BeSpanColumnElement(content.deepClonePolymorphic(), columnSpan)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeSpanColumnElement (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("columnSpan = "); columnSpan.print(printer); println()
        }
        printer.print(")")
    }
}
