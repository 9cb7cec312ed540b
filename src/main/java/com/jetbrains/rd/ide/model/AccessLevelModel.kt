/*
 * Carries one access level id string and marshals it as exactly that one string. Its equality,
 * hash and printed form all depend on that single field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An access level a client must have, by id.
 */
data class AccessLevelModel (
    val id: String
) : IPrintable {
    companion object : IMarshaller<AccessLevelModel> {
        override val _type: KClass<AccessLevelModel> = AccessLevelModel::class
        override val id: RdId get() = RdId(8599954777791063228L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AccessLevelModel {
            // One string is read, matching the single writeString in write; adding a field means
            // changing both in the same order.
            val id = buffer.readString()
            return AccessLevelModel(id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AccessLevelModel) {
            buffer.writeString(value.id)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An instance of any other runtime class is unequal, even with the same id.
        if (other == null || other::class != this::class) return false

        other as AccessLevelModel

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is just id.hashCode(), e.g. "a" gives 0*31+97 = 97.
        __r = __r*31 + id.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AccessLevelModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders through print in single-line mode, so toString and print stay in step.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
