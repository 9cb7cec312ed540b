package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * How a value of a debugger tree is presented: its type name, if shown, its text in parts, and
 * whether it can be expanded.
 */
abstract class ValuePropertiesModelBase (
    val type: String?,
    val value: List<ValuePresentationPart>,
    val hasChildren: Boolean
) : IPrintable {
    companion object : IAbstractDeclaration<ValuePropertiesModelBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ValuePropertiesModelBase {
            val objectStartPosition = buffer.position
            val type = buffer.readNullable { buffer.readString() }
            val value = buffer.readList { ValuePresentationPart.read(ctx, buffer) }
            val hasChildren = buffer.readBool()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ValuePropertiesModelBase_Unknown(type, value, hasChildren, unknownId, unknownBytes)
        }
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

/**
 * A ValuePropertiesModelBase subtype this side has no class for: the common fields are kept and the
 * rest of the payload is kept as raw bytes so it can be sent back unchanged.
 */
class ValuePropertiesModelBase_Unknown (
    type: String?,
    value: List<ValuePresentationPart>,
    hasChildren: Boolean,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ValuePropertiesModelBase(type, value, hasChildren), IUnknownInstance {
    companion object : IMarshaller<ValuePropertiesModelBase_Unknown> {
        override val _type: KClass<ValuePropertiesModelBase_Unknown> = ValuePropertiesModelBase_Unknown::class
        override val id: RdId get() = RdId(1099427357223008660L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValuePropertiesModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValuePropertiesModelBase_Unknown) {
            buffer.writeNullable(value.type) { buffer.writeString(it) }
            buffer.writeList(value.value) { v -> ValuePresentationPart.write(ctx, buffer, v) }
            buffer.writeBool(value.hasChildren)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        other as ValuePropertiesModelBase_Unknown
        return type == other.type && value == other.value && hasChildren == other.hasChildren && unknownId == other.unknownId && unknownBytes contentEquals other.unknownBytes
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + (type?.hashCode() ?: 0)
        __r = __r*31 + value.hashCode()
        __r = __r*31 + hasChildren.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ValuePropertiesModelBase_Unknown (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("value = "); value.print(printer); println()
            print("hasChildren = "); hasChildren.print(printer); println()
        }
        printer.print(")")
    }
}
