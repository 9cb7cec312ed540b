/*
 * Declares the abstract, bindable model of a status bar widget: two nullable text properties and a
 * click signal that carries mouse events. All three are registered as bindable children, so they
 * are bound together with the model. When this side meets a subtype it has no class for, the
 * companion decodes the common fields and keeps the rest of the object as raw bytes in
 * WidgetPresentationModel_Unknown. That class's marshaller writes everything back in the same
 * order: the id, the shortcut text, the tooltip text, the click signal, then the raw tail. The
 * read order and the write order have to stay in step.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * How a status bar widget looks and what a click on it does.
 */
abstract class WidgetPresentationModel(
    protected val _shortcutText: RdProperty<String?>,
    protected val _tooltipText: RdProperty<String?>,
    protected val _click: RdSignal<MouseEventModel>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<WidgetPresentationModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): WidgetPresentationModel {
            // The start position is kept because size counts bytes from here. Whatever the common
            // fields leave unread is the subtype's own payload.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _shortcutText = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _tooltipText = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _click = RdSignal.read(ctx, buffer, AbstractPolymorphic(MouseEventModel))
            // For example, an object that starts at position 100 with size 60, whose common fields
            // end at 130, leaves 30 raw bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // withId gives the new object the id that was read from the wire, so it keeps the
            // identity the other side gave it.
            return WidgetPresentationModel_Unknown(_shortcutText, _tooltipText, _click, unknownId, unknownBytes).withId(_id)
        }
    }

    val shortcutText: IProperty<String?> get() = _shortcutText
    val tooltipText: IProperty<String?> get() = _tooltipText
    val click: ISignal<MouseEventModel> get() = _click

    init {
        _shortcutText.optimizeNested = true
        _tooltipText.optimizeNested = true
        // These names are the keys the children are stored under. Adding all three here means that
        // binding the model also binds them.
        bindableChildren.add("shortcutText" to _shortcutText)
        bindableChildren.add("tooltipText" to _tooltipText)
        bindableChildren.add("click" to _click)
    }

}

/**
 * A WidgetPresentationModel subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class WidgetPresentationModel_Unknown (
    _shortcutText: RdProperty<String?>,
    _tooltipText: RdProperty<String?>,
    _click: RdSignal<MouseEventModel>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : WidgetPresentationModel(_shortcutText, _tooltipText, _click), IUnknownInstance {
    companion object : IMarshaller<WidgetPresentationModel_Unknown> {
        override val _type: KClass<WidgetPresentationModel_Unknown> = WidgetPresentationModel_Unknown::class
        override val id: RdId get() = RdId(4957475445682373539L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WidgetPresentationModel_Unknown {
            // Unknown instances come only through readUnknownInstance, which has the unknown id
            // and the size. Reading through this marshaller always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WidgetPresentationModel_Unknown) {
            // The fields are written in the same order readUnknownInstance reads them, followed by
            // the untouched tail, so the payload goes back unchanged.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._shortcutText)
            RdProperty.write(ctx, buffer, value._tooltipText)
            RdSignal.write(ctx, buffer, value._click)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * The three live members are deep-cloned, but unknownId and the byte array are passed as they
     * are, so the clone and the original share one array.
     */
    override fun deepClone(): WidgetPresentationModel_Unknown {
        return WidgetPresentationModel_Unknown(
            _shortcutText.deepClonePolymorphic(),
            _tooltipText.deepClonePolymorphic(),
            _click.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    /**
     * Only the three common members are printed. The unknown id and the raw bytes are left out.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("WidgetPresentationModel_Unknown (")
        printer.indent {
            print("shortcutText = "); _shortcutText.print(printer); println()
            print("tooltipText = "); _tooltipText.print(printer); println()
            print("click = "); _click.print(printer); println()
        }
        printer.print(")")
    }
}
