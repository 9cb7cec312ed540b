/*
 * Pairs the kind of a recorded control event with its payload as an immutable value. The kind is
 * written as an enum and the payload polymorphically, so the receiving side recovers the concrete
 * BeData subtype, such as BeEmptyData, from the type tag sent with it.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A recorded control event: its kind and data.
 */
data class BeEvent (
    val type: BeEventType,
    val data: BeData
) : IPrintable {
    companion object : IMarshaller<BeEvent> {
        override val _type: KClass<BeEvent> = BeEvent::class
        override val id: RdId get() = RdId(4884962707025984136L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEvent {
            val type = buffer.readEnum<BeEventType>()
            // readPolymorphic reads the type tag and dispatches to the matching registered
            // marshaller, with BeData as the declared base.
            val data = ctx.serializers.readPolymorphic<BeData>(ctx, buffer, BeData)
            return BeEvent(type, data)
        }

        /**
         * type goes first and data second, matching read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEvent) {
            buffer.writeEnum(value.type)
            ctx.serializers.writePolymorphic(ctx, buffer, value.data)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BeEvent

        if (type != other.type) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Yields type.hashCode() * 31 + data.hashCode(); enum hash codes are identity-based on the
     * JVM, so the value is only stable within one process.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + type.hashCode()
        __r = __r*31 + data.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeEvent (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
