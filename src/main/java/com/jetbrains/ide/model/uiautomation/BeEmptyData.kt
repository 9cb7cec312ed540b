/*
 * Serves as the BeData subtype for events or actions with no payload. Nothing is written or read
 * for it beyond what the protocol uses to tag the type, and any two instances compare equal.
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
 * An event or action carrying no data.
 */
class BeEmptyData (

) : BeData() {
    companion object : IMarshaller<BeEmptyData> {
        override val _type: KClass<BeEmptyData> = BeEmptyData::class
        override val id: RdId get() = RdId(539588881002436481L)

        /**
         * Reads no bytes and builds a fresh instance; callers must not rely on identity, since
         * equals ignores it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEmptyData {

            return BeEmptyData()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEmptyData) {

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check keeps equality to BeEmptyData itself; past it the result is always
        // true, because there are no fields to compare.
        if (other == null || other::class != this::class) return false

        other as BeEmptyData


        return true
    }

    /**
     * Fixed at 0 so that equal instances hash alike.
     */
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeEmptyData (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
