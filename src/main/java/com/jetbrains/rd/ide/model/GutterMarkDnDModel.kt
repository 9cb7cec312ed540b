/*
 * Defines a keyed markup extension for drag-and-drop with two reactive signals: copy, which
 * carries DndCopyArgs, and remove, which carries a Long. The public constructor creates both
 * signals, and the private constructor accepts existing ones for read and deepClone. The init
 * block registers both signals as named bindable children, so they are bound with the model. The
 * marshaller writes the rdid, then the key, then copy and remove, and read takes them back in that
 * exact order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class GutterMarkDnDModel private constructor(
  private val _copy: RdSignal<DndCopyArgs>,
  private val _remove: RdSignal<Long>,
  key: String
) : MarkupModelExtension(key)
{
    companion object : IMarshaller<GutterMarkDnDModel> {
        override val _type: KClass<GutterMarkDnDModel> = GutterMarkDnDModel::class
        override val id: RdId get() = RdId(-1485699194886241686)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : GutterMarkDnDModel  {
            // The order is id, key, copy, remove, and it must match write; swapping the two signal
            // reads would decode each with the wrong marshaller.
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            val _copy = RdSignal.read(ctx, buffer, DndCopyArgs)
            // The remove signal's values are plain Longs, so the framework's built-in Long
            // marshaller serialises them.
            val _remove = RdSignal.read(ctx, buffer, FrameworkMarshallers.Long)
            // withId restores the id that was read, so the model keeps the identity it was written
            // with.
            return GutterMarkDnDModel(_copy, _remove, key).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GutterMarkDnDModel) {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdSignal.write(ctx, buffer, value._copy)
            RdSignal.write(ctx, buffer, value._remove)
        }
    }

    /**
     * Both accessors expose read-only ISignal views over the private RdSignal fields.
     */
    val copy: ISignal<DndCopyArgs>
        get() = _copy
    val remove: ISignal<Long>
        get() = _remove

    init {
        // The children are registered under the names "copy" and "remove", so each signal is bound
        // along with this model.
        bindableChildren.add("copy" to _copy)
        bindableChildren.add("remove" to _remove)
    }

    constructor(
      key: String
    ) : this(
      RdSignal<DndCopyArgs>(DndCopyArgs),
      RdSignal<Long>(FrameworkMarshallers.Long),
      key
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("GutterMarkDnDModel (")
        printer.indent {
            print("copy = "); _copy.print(printer); println()
            print("remove = "); _remove.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Each signal is cloned polymorphically and the key is reused, but no rdid is assigned to the
     * clone.
     */
    override fun deepClone(): GutterMarkDnDModel   {
        return GutterMarkDnDModel(
            _copy.deepClonePolymorphic(),
            _remove.deepClonePolymorphic(),
            key
        )
    }
}
