/*
 * Wraps one caret model version number for transfer, with a marshaller that writes it as a single
 * Int and value equality on that number.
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
 * The version of the caret model of an editor; it counts up from -1 with each caret change.
 */
data class RdEditorVersion (
    val caretModelVersion: Int
) : RdAbstractEditorVersion() {
    companion object : IMarshaller<RdEditorVersion> {
        override val _type: KClass<RdEditorVersion> = RdEditorVersion::class
        override val id: RdId get() = RdId(5152193053274407174L)

        /**
         * The whole payload is this one Int. Read and write must stay symmetric if a field is ever
         * added.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditorVersion {
            val caretModelVersion = buffer.readInt()
            return RdEditorVersion(caretModelVersion)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditorVersion) {
            buffer.writeInt(value.caretModelVersion)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another instance of exactly this class with the same number is equal.
        if (other == null || other::class != this::class) return false

        other as RdEditorVersion

        if (caretModelVersion != other.caretModelVersion) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The fold starts at 0 and an Int hashes to itself, so the hash is the version: 5 hashes
        // to 5, and -1 to -1.
        __r = __r*31 + caretModelVersion.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditorVersion (")
        printer.indent {
            print("caretModelVersion = "); caretModelVersion.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
