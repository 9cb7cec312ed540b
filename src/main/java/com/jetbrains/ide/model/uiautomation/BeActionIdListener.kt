/*
 * Adds the id of an IDE action to the reaction signal inherited from BeActionListener. The
 * marshaller writes the entity id, the reaction signal and then actionId, and read takes them in
 * that order. The public constructor creates a new signal whose BeData values are marshalled
 * polymorphically, while the private one takes an existing signal and is used by read and
 * deepClone.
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
 * Fires when the shortcut of the action is pressed.
 */
class BeActionIdListener private constructor(
    val actionId: String,
    _reaction: RdSignal<BeData>
) : BeActionListener(_reaction) {
    companion object : IMarshaller<BeActionIdListener> {
        override val _type: KClass<BeActionIdListener> = BeActionIdListener::class
        override val id: RdId get() = RdId(-5482928513122704997L)

        /**
         * The inherited _reaction comes before actionId on the wire; changing the order here alone
         * would misread every listener.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeActionIdListener {
            val _id = RdId.read(buffer)
            val _reaction = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeData))
            val actionId = buffer.readString()
            return BeActionIdListener(actionId, _reaction).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeActionIdListener) {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reaction)
            buffer.writeString(value.actionId)
        }
    }


    init {
    }

    /**
     * Each call makes its own signal, so listeners built this way never share one.
     */
    constructor(
        actionId: String
    ) : this(
        actionId,
        RdSignal<BeData>(AbstractPolymorphic(BeData))
    )

    /**
     * actionId is an immutable String and is reused; only the signal is copied, through
     * deepClonePolymorphic.
     */
    override fun deepClone(): BeActionIdListener {
        return BeActionIdListener(
            actionId,
            _reaction.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeActionIdListener (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("reaction = "); _reaction.print(printer); println()
        }
        printer.print(")")
    }
}
