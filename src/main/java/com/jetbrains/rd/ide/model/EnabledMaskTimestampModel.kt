/*
 * Transports a list of Boolean flags over the rd protocol as an immutable value. The marshaller
 * writes the list as its length followed by one Boolean per element, and read rebuilds it in the
 * same order. equals and hashCode depend only on the flag list, so two masks match when every flag
 * matches at its position.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Immutable value carrying one enabled flag per action of a group; registered by AsyncActionsModel.
 */
class EnabledMaskTimestampModel (
    val areEnabled: List<Boolean>
) : FragileTimestampModel()
{
    companion object : IMarshaller<EnabledMaskTimestampModel> {
        override val id: RdId get() = RdId(-2666371412519663091)
        override val _type: KClass<EnabledMaskTimestampModel> = EnabledMaskTimestampModel::class

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EnabledMaskTimestampModel  {
            // An empty list round-trips as an empty list, because the length prefix tells read how
            // many flags to take.
            val areEnabled = buffer.readList { buffer.readBool() }
            return EnabledMaskTimestampModel(areEnabled)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EnabledMaskTimestampModel)  {
            buffer.writeList(value.areEnabled)  { v -> buffer.writeBool(v) }
        }
    }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        other as EnabledMaskTimestampModel
        return areEnabled == other.areEnabled
    }

    /**
     * Uses the standard List hash of the flags. Example: [true, false] gives 31*(31 + 1231) + 1237
     * = 40359.
     */
    override fun hashCode(): Int = areEnabled.hashCode()

    override fun print(printer: PrettyPrinter)  {
        printer.println("EnabledMaskTimestampModel (")
        printer.indent {
            print("areEnabled = "); areEnabled.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
