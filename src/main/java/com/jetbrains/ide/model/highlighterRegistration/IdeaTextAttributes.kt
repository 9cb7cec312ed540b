/*
 * Represents a value whose marshaller moves no bytes: read returns a new instance and write does
 * nothing. Because there is no state, all instances are equal, hash to 0 and print the same.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Text attributes sent over the protocol.
 */
class IdeaTextAttributes (

) : IPrintable {
    companion object : IMarshaller<IdeaTextAttributes> {
        override val _type: KClass<IdeaTextAttributes> = IdeaTextAttributes::class
        override val id: RdId get() = RdId(6449683796544914094L)

        /**
         * Does not read from buffer, so the caller's position stays where it was.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IdeaTextAttributes {

            return IdeaTextAttributes()
        }

        /**
         * Emits nothing, and read relies on that.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IdeaTextAttributes) {

        }
    }

    /**
     * Class equality alone decides the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as IdeaTextAttributes


        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    /**
     * Prints the class name and an empty indented block in parentheses.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("IdeaTextAttributes (")
        printer.indent {

        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
