/*
 * Attaches at most one markup model to a text control through an optional property. read and write
 * move the entity id and then the property, and the public constructor starts the property unset.
 * The init block configures the property and registers it as a bindable child.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The markup model of a text control.
 */
class MarkupTextControlExtension private constructor(
    private val _markup: RdOptionalProperty<RdMarkupModelBase>
) : TextControlExtension() {
    companion object : IMarshaller<MarkupTextControlExtension> {
        override val _type: KClass<MarkupTextControlExtension> = MarkupTextControlExtension::class
        override val id: RdId get() = RdId(-9082237661510426774L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MarkupTextControlExtension {
            val _id = RdId.read(buffer)
            // The value serializer is AbstractPolymorphic, so any RdMarkupModelBase subtype can be
            // held; read follows write's order, with the id first.
            val _markup = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(RdMarkupModelBase))
            return MarkupTextControlExtension(_markup).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MarkupTextControlExtension) {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._markup)
        }
    }

    /**
     * Read-write access goes through IOptProperty, which hides the RdOptionalProperty.
     */
    val markup: IOptProperty<RdMarkupModelBase> get() = _markup

    init {
        // Set in init, so it holds for instances from both constructors, from read and from
        // deepClone, since all of them pass through the primary constructor.
        _markup.optimizeNested = false
        bindableChildren.add("markup" to _markup)
    }

    constructor(

    ) : this(
        RdOptionalProperty<RdMarkupModelBase>(AbstractPolymorphic(RdMarkupModelBase))
    )

    override fun deepClone(): MarkupTextControlExtension {
        return MarkupTextControlExtension(
            _markup.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("MarkupTextControlExtension (")
        printer.indent {
            print("markup = "); _markup.print(printer); println()
        }
        printer.print(")")
    }
}
