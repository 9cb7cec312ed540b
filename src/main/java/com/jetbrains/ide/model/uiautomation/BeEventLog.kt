/*
 * Wraps the ComponentId of the control that owns a set of recorded events and holds no events
 * itself. The id is written polymorphically, so the concrete ComponentId subtype travels with its
 * type tag and is restored on read.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The recorded events of a control, tagged with the id of the control they belong to.
 */
data class BeEventLog (
    val ownerId: ComponentId
) : IPrintable {
    companion object : IMarshaller<BeEventLog> {
        override val _type: KClass<BeEventLog> = BeEventLog::class
        override val id: RdId get() = RdId(1296847595312245434L)

        /**
         * Reads exactly one polymorphic ComponentId, laid out by whatever the subtype's own
         * marshaller defines.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEventLog {
            val ownerId = ctx.serializers.readPolymorphic<ComponentId>(ctx, buffer, ComponentId)
            return BeEventLog(ownerId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEventLog) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.ownerId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BeEventLog

        if (ownerId != other.ownerId) return false

        return true
    }

    /**
     * With a single field this equals ownerId.hashCode(), since the starting 0 times 31 adds
     * nothing.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + ownerId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeEventLog (")
        printer.indent {
            print("ownerId = "); ownerId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
