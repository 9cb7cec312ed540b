/*
 * Defines an argument subtype with no fields, where the type id alone carries its meaning. The
 * marshaller writes nothing and read returns a new instance. Since there is no state, any two
 * instances are equal and hash to 0, and toString gives the single-line form of print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ComputeChildrenEmptyArg : ComputeChildrenArgBase() {

    companion object : IMarshaller<ComputeChildrenEmptyArg> {
        override val _type: KClass<ComputeChildrenEmptyArg> = ComputeChildrenEmptyArg::class

        override val id: RdId get() = RdId(7009998413112451500)

        /**
         * Writes zero bytes, so a value of this type takes up no space in the buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComputeChildrenEmptyArg)  {
        }

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComputeChildrenEmptyArg {
            // Consumes nothing from the buffer and returns a new object each time, which is fine
            // because all instances are equal.
            return ComputeChildrenEmptyArg()
        }

    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ComputeChildrenEmptyArg


        // Any two instances of this class are equal, because it has no fields to compare.
        return true
    }
    //hash code trait
    override fun hashCode(): Int{
        var __r = 0
        // Returns 0 for every instance, which agrees with equals.
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ComputeChildrenEmptyArg (")
        printer.print(")")
    }
    /**
     * Renders the bracketed type name on one line through the single-line printer.
     */
    override fun toString() : String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
