/*
 * Models one colour chooser session as a reactive object: a fixed starting colour plus two
 * signals, one fired on each colour change and one on close. Both signals are registered as
 * bindable children, so they are bound together with the session. The companion reads and writes
 * the id, the starting colour and then the two signals, in that order. The public constructor
 * builds new signals for a new session.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * One colour chooser shown on a client: the colour it starts with, each colour the user picks while it is open, and
 * the colour it closes with (null when closed without a choice).
 */
class ColorChooserSession private constructor(
    val initialColor: AbstractColor?,
    private val _colorChanged: RdSignal<AbstractColor?>,
    private val _closed: RdSignal<AbstractColor?>
) : RdBindableBase() {
    companion object : IMarshaller<ColorChooserSession> {
        override val _type: KClass<ColorChooserSession> = ColorChooserSession::class
        override val id: RdId get() = RdId(2281306871630148207L)

        /**
         * One nullable polymorphic colour serializer is created once and shared by both signals
         * and by the public constructor. Each signal value may therefore be null or any registered
         * AbstractColor subtype.
         */
        private val colorSerializer = AbstractPolymorphic(AbstractColor).nullable()

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorChooserSession {
            val _id = RdId.read(buffer)
            // The starting colour is a plain value, not a signal, so it is sent once with the
            // session and cannot change afterwards.
            val initialColor = buffer.readNullable { AbstractPolymorphic(AbstractColor).read(ctx, buffer) }
            val _colorChanged = RdSignal.read(ctx, buffer, colorSerializer)
            val _closed = RdSignal.read(ctx, buffer, colorSerializer)
            return ColorChooserSession(initialColor, _colorChanged, _closed).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorChooserSession) {
            value.rdid.write(buffer)
            buffer.writeNullable(value.initialColor) { AbstractPolymorphic(AbstractColor).write(ctx, buffer, it) }
            RdSignal.write(ctx, buffer, value._colorChanged)
            RdSignal.write(ctx, buffer, value._closed)
        }
    }

    val colorChanged: ISignal<AbstractColor?> get() = _colorChanged
    /**
     * Callers see the signals only through ISignal, while the RdSignal fields stay private to this
     * class.
     */
    val closed: ISignal<AbstractColor?> get() = _closed

    init {
        bindableChildren.add("colorChanged" to _colorChanged)
        bindableChildren.add("closed" to _closed)
    }

    constructor(initialColor: AbstractColor?) : this(initialColor, RdSignal(colorSerializer), RdSignal(colorSerializer))

    override fun print(printer: PrettyPrinter) {
        printer.println("ColorChooserSession (")
        printer.indent {
            print("initialColor = "); initialColor.print(printer); println()
            print("colorChanged = "); _colorChanged.print(printer); println()
            print("closed = "); _closed.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Both signals are cloned, while the starting colour is passed on as the same reference.
     */
    override fun deepClone(): ColorChooserSession =
        ColorChooserSession(initialColor, _colorChanged.deepClonePolymorphic(), _closed.deepClonePolymorphic())
}
