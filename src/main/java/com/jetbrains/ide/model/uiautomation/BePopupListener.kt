/*
 * Models a listener that adds no fields to BeActionListener and only carries the inherited
 * reaction signal with BeData payloads. The marshaller writes the entity id and then the signal,
 * and read restores the signal and reattaches the id. The public constructor creates a fresh
 * signal, and deepClone clones it into a new, id-less listener.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Fires when a popup is asked for, with its position.
 */
class BePopupListener private constructor(
    _reaction: RdSignal<BeData>
) : BeActionListener(_reaction) {
    companion object : IMarshaller<BePopupListener> {
        override val _type: KClass<BePopupListener> = BePopupListener::class
        /**
         * Type id used to pick this marshaller during polymorphic reads.
         */
        override val id: RdId get() = RdId(-8413052446132877974L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupListener {
            val _id = RdId.read(buffer)
            // The payload marshaller is AbstractPolymorphic over BeData, so any BeData subtype can
            // be fired through this signal.
            val _reaction = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeData))
            return BePopupListener(_reaction).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupListener) {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reaction)
        }
    }


    init {
    }

    /**
     * Public constructor; each listener gets its own signal, so reactions fired on one never reach
     * another.
     */
    constructor(

    ) : this(
        RdSignal<BeData>(AbstractPolymorphic(BeData))
    )

    /**
     * Clones the signal into a new listener, which carries no entity id until it is bound.
     */
    override fun deepClone(): BePopupListener {
        return BePopupListener(
            _reaction.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BePopupListener (")
        printer.indent {
            print("reaction = "); _reaction.print(printer); println()
        }
        printer.print(")")
    }
}
