/*
 * Describes a listener for a list of shortcut strings plus an overrideDefault flag, built on
 * BeActionListener, whose reaction signal carries BeData values. The companion writes the id, then
 * the inherited reaction signal, then the list and the flag, and read consumes them in that same
 * order before reattaching the id. The shortcut list and the flag are plain values fixed at
 * construction.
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
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Fires when one of the shortcuts is pressed; overrideDefault takes it from the default handler.
 */
class BeShortcutListener private constructor(
    val shortcuts: List<String>,
    val overrideDefault: Boolean,
    _reaction: RdSignal<BeData>
) : BeActionListener(_reaction) {
    companion object : IMarshaller<BeShortcutListener> {
        override val _type: KClass<BeShortcutListener> = BeShortcutListener::class
        override val id: RdId get() = RdId(-6928088570769848592L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeShortcutListener {
            val _id = RdId.read(buffer)
            // Wraps BeData in AbstractPolymorphic, so each reaction value keeps its concrete
            // subtype on both sides.
            val _reaction = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeData))
            // The list is read as strings, one element at a time. An empty list written by write
            // reads back as empty.
            val shortcuts = buffer.readList { buffer.readString() }
            val overrideDefault = buffer.readBool()
            return BeShortcutListener(shortcuts, overrideDefault, _reaction).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeShortcutListener) {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reaction)
            buffer.writeList(value.shortcuts) { v -> buffer.writeString(v) }
            buffer.writeBool(value.overrideDefault)
        }
    }


    init {
    }

    /**
     * The public constructor creates a new reaction signal for each listener, so listeners built
     * here do not share one.
     */
    constructor(
        shortcuts: List<String>,
        overrideDefault: Boolean
    ) : this(
        shortcuts,
        overrideDefault,
        RdSignal<BeData>(AbstractPolymorphic(BeData))
    )

    /**
     * Only the reaction signal is deep-cloned. The copy receives the same shortcuts list object
     * and the same flag value.
     */
    override fun deepClone(): BeShortcutListener {
        return BeShortcutListener(
            shortcuts,
            overrideDefault,
            _reaction.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeShortcutListener (")
        printer.indent {
            print("shortcuts = "); shortcuts.print(printer); println()
            print("overrideDefault = "); overrideDefault.print(printer); println()
            print("reaction = "); _reaction.print(printer); println()
        }
        printer.print(")")
    }
}
