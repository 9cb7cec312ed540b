/*
 * Holds the parameters a popup menu session is opened with, a class that has no fields. read
 * returns a fresh instance without consuming any bytes, and write emits nothing, so the value
 * takes zero bytes on the wire.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The parameters a popup menu session is opened with.
 */
class RdPopupMenuSessionParameters (

) : IPrintable {
    companion object : IMarshaller<RdPopupMenuSessionParameters> {
        override val _type: KClass<RdPopupMenuSessionParameters> = RdPopupMenuSessionParameters::class
        override val id: RdId get() = RdId(-6960489903704126022L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuSessionParameters {

            return RdPopupMenuSessionParameters()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuSessionParameters) {

        }
    }

    /**
     * With no fields, any two instances of this class are equal; only null or an object of another
     * class makes this false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdPopupMenuSessionParameters


        return true
    }

    /**
     * Always 0, which agrees with equals treating every instance as equal.
     */
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdPopupMenuSessionParameters (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
