package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Refers to a host window that is not shown to the client through lux; it has no fields, so all instances are equal and the wire form is empty.
 */
class LxNonLuxWindowRef : LxWindowRef() {

    companion object : IMarshaller<LxNonLuxWindowRef> {
        override val _type: KClass<LxNonLuxWindowRef> = LxNonLuxWindowRef::class

        override val id: RdId get() = RdId(7430568971413608354L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxNonLuxWindowRef = LxNonLuxWindowRef()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxNonLuxWindowRef) {
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }
    //hash code trait
    override fun hashCode(): Int = 0
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.print("LxNonLuxWindowRef")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
