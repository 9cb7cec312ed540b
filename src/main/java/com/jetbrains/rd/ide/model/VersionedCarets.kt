/*
 * Pairs an editor's caret state with the editor version it belongs to. The pair is serialized as
 * the caret state followed by the version, each through its own marshaller. equals, hashCode and
 * print cover both fields in the same order, and toString reuses print on a single line.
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
 * The caret state of an editor with the caret model version it belongs to.
 */
data class VersionedCarets (
    val caretState: RdCaretState,
    val version: RdEditorVersion
) : IPrintable {
    companion object : IMarshaller<VersionedCarets> {
        override val _type: KClass<VersionedCarets> = VersionedCarets::class
        override val id: RdId get() = RdId(6597044577142520638L)

        /**
         * The read order must match write: caret state first, then version. Swapping them would
         * hand each marshaller the other's bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): VersionedCarets {
            val caretState = RdCaretState.read(ctx, buffer)
            val version = RdEditorVersion.read(ctx, buffer)
            return VersionedCarets(caretState, version)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: VersionedCarets) {
            RdCaretState.write(ctx, buffer, value.caretState)
            RdEditorVersion.write(ctx, buffer, value.version)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality requires the exact same runtime class, not just assignability. Both fields are
        // then compared with their own equals.
        if (other == null || other::class != this::class) return false

        other as VersionedCarets

        if (caretState != other.caretState) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is 31 * caretState.hashCode() + version.hashCode(). It
        // covers exactly the fields that equals compares, so equal pairs always hash alike.
        __r = __r*31 + caretState.hashCode()
        __r = __r*31 + version.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("VersionedCarets (")
        printer.indent {
            print("caretState = "); caretState.print(printer); println()
            print("version = "); version.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
