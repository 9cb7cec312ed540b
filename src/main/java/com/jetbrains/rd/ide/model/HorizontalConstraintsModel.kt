/*
 * Carries an inlay's placement priority and two placement flags as an immutable value, with a
 * companion marshaller, value-based equality and hashing, and pretty printing. The companion's
 * write emits the Int priority first, then relatesToPrecedingText, then placedAtTheEndOfLine, and
 * read consumes them in exactly that order, so adding or reordering a field means changing both
 * methods together. equals and hashCode use the same three fields, so equal instances always hash
 * alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * #### Generation info:
 *  Base class        : [com.jetbrains.rd.ide.model.InlayConstraintsModel]
 */
class HorizontalConstraintsModel (
    val priority: Int,
    val relatesToPrecedingText: Boolean,
    val placedAtTheEndOfLine: Boolean
)  : com.jetbrains.rd.ide.model.InlayConstraintsModel()
    {
    @Suppress("NESTED_CLASS_IN_EXTERNAL_INTERFACE")
    companion object : IMarshaller<HorizontalConstraintsModel> {
        override val _type: KClass<HorizontalConstraintsModel> = HorizontalConstraintsModel::class
        /**
         * A new RdId is built from the same constant on every access; it tags this type for the
         * serialization framework and has to agree with the peer's value.
         */
        override val id: RdId get() = RdId(6193818256320608586L)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HorizontalConstraintsModel  {
            val priority = buffer.readInt()
            val relatesToPrecedingText = buffer.readBool()
            // Both flags are Booleans, so swapping the two reads would exchange them silently
            // instead of failing.
            val placedAtTheEndOfLine = buffer.readBool()
            return HorizontalConstraintsModel(priority, relatesToPrecedingText, placedAtTheEndOfLine)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HorizontalConstraintsModel)  {
            buffer.writeInt(value.priority)
            buffer.writeBool(value.relatesToPrecedingText)
            buffer.writeBool(value.placedAtTheEndOfLine)
        }

    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes, not using is, keeps a subclass instance from equalling
        // a base instance and keeps equals symmetric.
        if (other == null || other::class != this::class) return false

        other as HorizontalConstraintsModel

        if (priority != other.priority) return false
        if (relatesToPrecedingText != other.relatesToPrecedingText) return false
        if (placedAtTheEndOfLine != other.placedAtTheEndOfLine) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A 31-multiplier fold on the JVM, where true hashes to 1231 and false to 1237: priority
        // 2, true, false gives (2*31+1231)*31+1237 = 41320.
        __r = __r*31 + priority.hashCode()
        __r = __r*31 + relatesToPrecedingText.hashCode()
        __r = __r*31 + placedAtTheEndOfLine.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HorizontalConstraintsModel (")
        printer.indent {
            print("priority = "); priority.print(printer); println()
            print("relatesToPrecedingText = "); relatesToPrecedingText.print(printer); println()
            print("placedAtTheEndOfLine = "); placedAtTheEndOfLine.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The single-line printer makes the multi-line output of print come out on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
