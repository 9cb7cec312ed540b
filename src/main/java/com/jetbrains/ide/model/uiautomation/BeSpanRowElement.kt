/*
 * Models one row of a span grid: a fixed size plus an optional reactive list of cells that can be
 * replaced after the row exists. The companion marshaller writes id, size and cells in that order,
 * using one shared list serializer. The public constructor starts a row with its cells unset, to
 * be filled through content.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A row of a span grid: its height and its cells, which may be replaced while it is shown.
 */
class BeSpanRowElement private constructor(
    val size: BeUnitSize,
    private val _content: RdOptionalProperty<List<BeSpanColumnElement>>
) : RdBindableBase() {
    companion object : IMarshaller<BeSpanRowElement> {
        override val _type: KClass<BeSpanRowElement> = BeSpanRowElement::class
        override val id: RdId get() = RdId(-2684510961711106046L)

        /**
         * Built once and shared by read and the public constructor, so both use the same element
         * marshaller for the cell list.
         */
        private val __BeSpanColumnElementListSerializer = BeSpanColumnElement.list()

        /**
         * Reads id, size, then the cells property, matching write. withId restores the id on the
         * result.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSpanRowElement {
            val _id = RdId.read(buffer)
            val size = BeUnitSize.read(ctx, buffer)
            val _content = RdOptionalProperty.read(ctx, buffer, __BeSpanColumnElementListSerializer)
            return BeSpanRowElement(size, _content).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSpanRowElement) {
            value.rdid.write(buffer)
            BeUnitSize.write(ctx, buffer, value.size)
            RdOptionalProperty.write(ctx, buffer, value._content)
        }
    }

    val content: IOptProperty<List<BeSpanColumnElement>> get() = _content

    init {
        // The cells property binds with the row. size is a plain value and takes no part in
        // binding.
        bindableChildren.add("content" to _content)
    }

    constructor(size: BeUnitSize) : this(size, RdOptionalProperty<List<BeSpanColumnElement>>(__BeSpanColumnElementListSerializer))

    override fun deepClone(): BeSpanRowElement {
        // size is passed unchanged while the cells property is cloned, so changing the clone's
        // cells leaves this row's cells alone.
        return BeSpanRowElement(size, _content.deepClonePolymorphic())
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeSpanRowElement (")
        printer.indent {
            print("size = "); size.print(printer); println()
            print("content = "); _content.print(printer); println()
        }
        printer.print(")")
    }
}
