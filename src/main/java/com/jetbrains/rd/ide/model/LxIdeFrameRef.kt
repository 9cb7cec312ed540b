package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Refers to the main frame of the host; it has no fields, so all instances are equal and the wire form is empty.
 */
class LxIdeFrameRef : LxWindowRef() {

    companion object : IMarshaller<LxIdeFrameRef> {
        override val _type: KClass<LxIdeFrameRef> = LxIdeFrameRef::class

        override val id: RdId get() = RdId(-8048244691523189199L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxIdeFrameRef = LxIdeFrameRef()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxIdeFrameRef) {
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
        printer.print("LxIdeFrameRef")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
