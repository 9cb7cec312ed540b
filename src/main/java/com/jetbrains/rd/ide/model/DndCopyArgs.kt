package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A drag and drop copy: what is copied and where.
 */
data class DndCopyArgs (
    val sourceKeys: List<String>,
    val targetKey: String
) : IPrintable {
    companion object : IMarshaller<DndCopyArgs> {
        override val _type: KClass<DndCopyArgs> = DndCopyArgs::class
        override val id: RdId get() = RdId(541491377266118425L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DndCopyArgs {
            val sourceKeys = buffer.readList { buffer.readString() }
            val targetKey = buffer.readString()
            return DndCopyArgs(sourceKeys, targetKey)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DndCopyArgs) {
            buffer.writeList(value.sourceKeys) { v -> buffer.writeString(v) }
            buffer.writeString(value.targetKey)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as DndCopyArgs

        if (sourceKeys != other.sourceKeys) return false
        if (targetKey != other.targetKey) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + sourceKeys.hashCode()
        __r = __r*31 + targetKey.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DndCopyArgs (")
        printer.indent {
            print("sourceKeys = "); sourceKeys.print(printer); println()
            print("targetKey = "); targetKey.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
