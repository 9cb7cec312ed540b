/*
 * Wraps a single ColorId enum constant as an AbstractColor. Its companion marshaller writes and
 * reads only that enum value through the rd buffer. Equality, hashing and printing depend on id
 * alone, so two instances holding the same constant are interchangeable. toString builds its text
 * by running print on a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ThemeColorId (val id: ColorId) : AbstractColor() {
    companion object : IMarshaller<ThemeColorId> {
        override val _type: KClass<ThemeColorId> = ThemeColorId::class

        /**
         * Fixed type id under which this marshaller is known to the serializers; changing it
         * breaks agreement with the other side.
         */
        override val id: RdId get() = RdId(-1258831572104021624)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ThemeColorId {
            // Reads back exactly what write emits, a single enum value, so read and write must
            // change together.
            val id = buffer.readEnum<ColorId>()
            return ThemeColorId(id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ThemeColorId)  {
            buffer.writeEnum(value.id)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so other AbstractColor kinds never compare equal
        // even if they hold a ColorId.
        if (other?.javaClass != javaClass) return false

        other as ThemeColorId

        if (id != other.id) return false

        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is 0*31 + id.hashCode(), which is just the enum's hash,
        // consistent with equals on id.
        __r = __r*31 + id.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ThemeColorId (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // The single-line printer makes the multi-line layout of print come out on one line for
        // toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
