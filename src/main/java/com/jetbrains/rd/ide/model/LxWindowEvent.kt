package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * A window event of the client; opposite is the other window of a focus or activation change (the one
 * losing it when this one gains it and the other way round), null when it is not one of the host's.
 */
class LxWindowEvent (
    val type: LxWindowEventType,
    val opposite: LxWindowRef?
) : LxEvent() {

    companion object : IMarshaller<LxWindowEvent> {
        override val _type: KClass<LxWindowEvent> = LxWindowEvent::class

        override val id: RdId get() = RdId(-8036629198065979893L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxWindowEvent {
            val type = LxWindowEventType.read(ctx, buffer)
            val opposite = buffer.readNullable { ctx.serializers.readPolymorphic<LxWindowRef>(ctx, buffer, LxWindowRef) }
            return LxWindowEvent(type, opposite)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxWindowEvent) {
            LxWindowEventType.write(ctx, buffer, value.type)
            buffer.writeNullable(value.opposite) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as LxWindowEvent

        if (type != other.type) return false
        if (opposite != other.opposite) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + type.hashCode()
        __r = __r*31 + (opposite?.hashCode() ?: 0)
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LxWindowEvent (")
        printer.indent {
            print("type = "); println(type.toString())
            print("opposite = "); println(opposite.toString())
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
