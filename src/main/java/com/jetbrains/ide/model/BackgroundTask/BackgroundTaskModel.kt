/*
 * Holds one background task's state as four reactive properties kept in step with the peer: header
 * and description as nullable strings, an indeterminate flag and a progress number. The companion
 * marshaller writes the model's id and then each property in a fixed order. It reads them back in
 * that same order to rebuild a model that carries the sent id. The public properties expose the
 * same objects that the marshaller and init use, so values set through them are the ones sent.
 */
package com.jetbrains.ide.model.BackgroundTask

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A background task shown in the status bar: its header, details line and progress (indeterminate or a fraction from 0 to 1).
 */
class BackgroundTaskModel private constructor(
    private val _header: RdProperty<String?>,
    private val _description: RdProperty<String?>,
    private val _isIndeterminate: RdProperty<Boolean>,
    private val _progress: RdProperty<Double>
) : RdBindableBase() {
    /**
     * Marshaller that BackgroundTasksModel registers so map values of this type can cross the
     * wire. id tags this type in the stream.
     */
    companion object : IMarshaller<BackgroundTaskModel> {
        override val _type: KClass<BackgroundTaskModel> = BackgroundTaskModel::class
        override val id: RdId get() = RdId(-5296232279883502463L)

        /**
         * Reads in exactly the order write emits: id, header, description, isIndeterminate,
         * progress. Reordering either side breaks decoding.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackgroundTaskModel {
            val _id = RdId.read(buffer)
            val _header = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _description = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _isIndeterminate = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _progress = RdProperty.read(ctx, buffer, FrameworkMarshallers.Double)
            // withId gives the new model the id read from the stream, so both sides refer to it by
            // the same id.
            return BackgroundTaskModel(_header, _description, _isIndeterminate, _progress).withId(_id)
        }

        /**
         * Writes the id first, then the four properties in the order read expects.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackgroundTaskModel) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._header)
            RdProperty.write(ctx, buffer, value._description)
            RdProperty.write(ctx, buffer, value._isIndeterminate)
            RdProperty.write(ctx, buffer, value._progress)
        }
    }

    val header: IProperty<String?> get() = _header
    val description: IProperty<String?> get() = _description
    val isIndeterminate: IProperty<Boolean> get() = _isIndeterminate
    val progress: IProperty<Double> get() = _progress

    /**
     * Each property is added as a named bindable child, so binding this model also binds all four
     * properties under these names.
     */
    init {
        _header.optimizeNested = true
        _description.optimizeNested = true
        _isIndeterminate.optimizeNested = true
        _progress.optimizeNested = true
        bindableChildren.add("header" to _header)
        bindableChildren.add("description" to _description)
        bindableChildren.add("isIndeterminate" to _isIndeterminate)
        bindableChildren.add("progress" to _progress)
    }

    /**
     * Default state before any update: no header or description, not indeterminate, and progress
     * 0.0.
     */
    constructor(

    ) : this(
        RdProperty<String?>(null, FrameworkMarshallers.String.nullable()),
        RdProperty<String?>(null, FrameworkMarshallers.String.nullable()),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdProperty<Double>(0.0, FrameworkMarshallers.Double)
    )

    /**
     * Builds a new model from clones of the four properties rather than reusing the same property
     * objects.
     */
    override fun deepClone(): BackgroundTaskModel {
        return BackgroundTaskModel(
            _header.deepClonePolymorphic(),
            _description.deepClonePolymorphic(),
            _isIndeterminate.deepClonePolymorphic(),
            _progress.deepClonePolymorphic()
        )
    }

    /**
     * Prints the four properties one per indented line, inside "BackgroundTaskModel (" and ")".
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BackgroundTaskModel (")
        printer.indent {
            print("header = "); _header.print(printer); println()
            print("description = "); _description.print(printer); println()
            print("isIndeterminate = "); _isIndeterminate.print(printer); println()
            print("progress = "); _progress.print(printer); println()
        }
        printer.print(")")
    }
}
