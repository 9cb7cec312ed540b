package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Base of the test-run events; executionId names the run.
 */
abstract class TestsModel (
    val executionId: Long
) : IPrintable {
    companion object : IAbstractDeclaration<TestsModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): TestsModel {
            val objectStartPosition = buffer.position
            val executionId = buffer.readLong()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return TestsModel_Unknown(executionId, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("TestsModel (")
        printer.indent {
            print("executionId = "); executionId.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A TestsModel subtype this side has no class for: the common fields are kept and the rest of the payload
 * is kept as raw bytes so it can be sent back unchanged.
 */
class TestsModel_Unknown (
    executionId: Long,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : TestsModel(executionId), IUnknownInstance {
    companion object : IMarshaller<TestsModel_Unknown> {
        override val _type: KClass<TestsModel_Unknown> = TestsModel_Unknown::class
        override val id: RdId get() = RdId(-4579907670927373190L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TestsModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TestsModel_Unknown) {
            buffer.writeLong(value.executionId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
