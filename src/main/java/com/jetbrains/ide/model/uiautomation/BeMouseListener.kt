/*
 * Models a listener that inherits a reactive reaction signal carrying BeData and adds two fixed
 * values: which mouse action it reacts to and the overrideDefault flag. The marshaller writes the
 * entity id, then the signal, then the action, then the flag, and read takes them back in that
 * order. The action and flag are plain vals, so changing them means creating a new listener.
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
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Fires on a mouse action; overrideDefault takes it from the default handler.
 */
class BeMouseListener private constructor(
    val action: BeMouseAction,
    val overrideDefault: Boolean,
    _reaction: RdSignal<BeData>
) : BeActionListener(_reaction) {
    companion object : IMarshaller<BeMouseListener> {
        override val _type: KClass<BeMouseListener> = BeMouseListener::class
        /**
         * Type id used to pick this marshaller during polymorphic reads.
         */
        override val id: RdId get() = RdId(7674739156600195171L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMouseListener {
            val _id = RdId.read(buffer)
            // The signal's payload goes through AbstractPolymorphic, so any BeData subtype can be
            // fired, tagged with its type id.
            val _reaction = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeData))
            // Action and flag follow the signal; their read order must match the writeEnum and
            // writeBool calls below.
            val action = buffer.readEnum<BeMouseAction>()
            val overrideDefault = buffer.readBool()
            return BeMouseListener(action, overrideDefault, _reaction).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMouseListener) {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reaction)
            buffer.writeEnum(value.action)
            buffer.writeBool(value.overrideDefault)
        }
    }


    init {
    }

    /**
     * Public constructor; it creates a new signal for reactions, so nothing fired on another
     * listener reaches this one.
     */
    constructor(
        action: BeMouseAction,
        overrideDefault: Boolean
    ) : this(
        action,
        overrideDefault,
        RdSignal<BeData>(AbstractPolymorphic(BeData))
    )

    /**
     * Only the signal is cloned; action and flag are copied as values, and the clone has no entity
     * id.
     */
    override fun deepClone(): BeMouseListener {
        return BeMouseListener(
            action,
            overrideDefault,
            _reaction.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeMouseListener (")
        printer.indent {
            print("action = "); action.print(printer); println()
            print("overrideDefault = "); overrideDefault.print(printer); println()
            print("reaction = "); _reaction.print(printer); println()
        }
        printer.print(")")
    }
}
