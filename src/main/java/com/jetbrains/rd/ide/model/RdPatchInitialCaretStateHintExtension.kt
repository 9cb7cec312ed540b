/*
 * Carries an optional caret state inside a patch. The nested state is marshalled by RdCaretState's
 * own read and write, wrapped in a nullable marker. Equality and hashing defer to RdCaretState's
 * equals and hashCode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Tells the receiver of a patch the caret state to start from (none: its own).
 */
class RdPatchInitialCaretStateHintExtension (
    val initialCaretState: RdCaretState?
) : RdPatchExtension() {
    companion object : IMarshaller<RdPatchInitialCaretStateHintExtension> {
        override val _type: KClass<RdPatchInitialCaretStateHintExtension> = RdPatchInitialCaretStateHintExtension::class
        override val id: RdId get() = RdId(-788003455644695L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchInitialCaretStateHintExtension {
            // The nested bytes are laid out by RdCaretState.read. A change to that layout changes
            // this extension's wire format too.
            val initialCaretState = buffer.readNullable { RdCaretState.read(ctx, buffer) }
            return RdPatchInitialCaretStateHintExtension(initialCaretState)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchInitialCaretStateHintExtension) {
            // Writes only a null marker when no state is set, and otherwise delegates the whole
            // state to RdCaretState.write.
            buffer.writeNullable(value.initialCaretState) { RdCaretState.write(ctx, buffer, it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class check, so other patch extensions never equal this one.
        if (other == null || other::class != this::class) return false

        other as RdPatchInitialCaretStateHintExtension

        // Two hints are equal when both states are null or the states are equal by RdCaretState's
        // own equals.
        if (initialCaretState != other.initialCaretState) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // An absent state hashes to 0; otherwise the result is RdCaretState's hash unchanged,
        // since 0*31 adds nothing.
        __r = __r*31 + (initialCaretState?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdPatchInitialCaretStateHintExtension (")
        printer.indent {
            // Prints null when no initial state is carried.
            print("initialCaretState = "); initialCaretState.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
