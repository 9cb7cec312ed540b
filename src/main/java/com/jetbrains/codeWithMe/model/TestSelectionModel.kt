/*
 * Wraps a single run id, executionId, sent over the rd protocol as one long by the companion
 * marshaller. Equality, hashing and printing use that field alone.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The test run whose nodes are selected in the tests tree.
 */
data class TestSelectionModel (
    val executionId: Long
) : IPrintable {
    companion object : IMarshaller<TestSelectionModel> {
        override val _type: KClass<TestSelectionModel> = TestSelectionModel::class
        override val id: RdId get() = RdId(3341039661681170338L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TestSelectionModel {
            // Exactly one long is read, matching the single writeLong in write.
            val executionId = buffer.readLong()
            return TestSelectionModel(executionId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TestSelectionModel) {
            buffer.writeLong(value.executionId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison: a different class with the same executionId is unequal.
        if (other == null || other::class != this::class) return false

        other as TestSelectionModel

        if (executionId != other.executionId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Long.hashCode folds the high 32 bits into the low ones with xor. So executionId 5 hashes
        // to 5, while 4294967296 (1 shl 32) hashes to 1.
        __r = __r*31 + executionId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("TestSelectionModel (")
        printer.indent {
            print("executionId = "); executionId.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Single-line form of the print output.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
