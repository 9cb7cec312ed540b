/*
 * Carries an action id, an availability condition and an offset range between the two ends, with a
 * companion marshaller that writes and reads the four fields in one fixed order. Equality, hashing
 * and pretty-printing all go over the same four fields, so two hints that are equal also hash
 * alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Tells where in a document an editor action is available.
 */
data class RdEditorActionAvailabilityHint (
    val actionId: String,
    val condition: RdEditorActionAvailabilityHintCondition,
    val startOffset: Int,
    val endOffset: Int
) : IPrintable {
    companion object : IMarshaller<RdEditorActionAvailabilityHint> {
        override val _type: KClass<RdEditorActionAvailabilityHint> = RdEditorActionAvailabilityHint::class
        /**
         * The constant type tag under which the serializers know this type; it is computed on each
         * access but never changes.
         */
        override val id: RdId get() = RdId(-5187804978037828886L)

        /**
         * Reads in the exact order write emits: string, enum, then the two ints. Swapping any two
         * steps on one side only would misread every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditorActionAvailabilityHint {
            val actionId = buffer.readString()
            val condition = buffer.readEnum<RdEditorActionAvailabilityHintCondition>()
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            return RdEditorActionAvailabilityHint(actionId, condition, startOffset, endOffset)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditorActionAvailabilityHint) {
            buffer.writeString(value.actionId)
            buffer.writeEnum(value.condition)
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact runtime class check, so a value of any other type is never equal, even with
        // matching fields.
        if (other == null || other::class != this::class) return false

        other as RdEditorActionAvailabilityHint

        if (actionId != other.actionId) return false
        if (condition != other.condition) return false
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false

        return true
    }

    /**
     * Folds the field hashes with multiplier 31 in declaration order: ((a*31 + c)*31 + s)*31 + e
     * for actionId a, condition c, start s, end e. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + condition.hashCode()
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditorActionAvailabilityHint (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("condition = "); condition.print(printer); println()
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Single-line mode makes the multi-line print output fit on one line, for example in logs.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
