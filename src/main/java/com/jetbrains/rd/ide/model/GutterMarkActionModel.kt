/*
 * Defines a keyed markup extension that exposes one reactive signal, leftClick, which carries
 * RdGutterExecutionRequest values. The public constructor builds a fresh signal, while read and
 * deepClone pass one in through the private constructor. The init block registers the signal as a
 * bindable child, so it is bound together with the model. The marshaller writes the model's rdid,
 * then its key, then the signal, and read takes them back in that same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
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

class GutterMarkActionModel private constructor(
  private val _leftClick: RdSignal<RdGutterExecutionRequest>,
  key: String
) : MarkupModelExtension(key)
{
    companion object : IMarshaller<GutterMarkActionModel> {
        override val _type: KClass<GutterMarkActionModel> = GutterMarkActionModel::class
        override val id: RdId get() = RdId(-6728390038129142632)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : GutterMarkActionModel  {
            // The fields must be read in the order write puts them: id, then key, then signal.
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            val _leftClick = RdSignal.read(ctx, buffer, RdGutterExecutionRequest)
            // withId gives the new model the id that was stored in the buffer.
            return GutterMarkActionModel(_leftClick, key).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GutterMarkActionModel) {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdSignal.write(ctx, buffer, value._leftClick)
        }
    }

    /**
     * Callers get the read-only ISignal view and not the underlying RdSignal.
     */
    val leftClick: ISignal<RdGutterExecutionRequest>
        get() = _leftClick

    init {
        // The "leftClick" name labels this child and, as registered here, ties the signal's
        // binding to the model's own binding.
        bindableChildren.add("leftClick" to _leftClick)
    }

    constructor(
      key: String
    ) : this(
      RdSignal<RdGutterExecutionRequest>(RdGutterExecutionRequest),
      key
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("GutterMarkActionModel (")
        printer.indent {
            print("leftClick = "); _leftClick.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The signal is cloned polymorphically and the key is copied, but the clone receives no rdid
     * here.
     */
    override fun deepClone(): GutterMarkActionModel   {
        return GutterMarkActionModel(
            _leftClick.deepClonePolymorphic(),
            key
        )
    }
}
