package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A named group of values in a debugger tree, with an optional comment shown beside its name.
 */
abstract class ValueGroupModelBase(
    val comment: String?,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>
) : ValueEntityModelBase(name, _computeChildren) {
    companion object : IAbstractDeclaration<ValueGroupModelBase> {
        /**
         * Reads a subtype this side does not know: the common members are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ValueGroupModelBase {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val comment = buffer.readNullable { buffer.readString() }
            val name = buffer.readString()
            val _computeChildren = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeChildrenArgBase), AbstractPolymorphic(ValueEntityModelBase).list())
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ValueGroupModelBase_Unknown(comment, name, _computeChildren, unknownId, unknownBytes).withId(_id)
        }
    }


    init {
    }
}

/**
 * A ValueGroupModelBase subtype this side has no class for: the common members are kept live and the rest
 * of the payload is kept as raw bytes so it can be sent back unchanged.
 */
class ValueGroupModelBase_Unknown(
    comment: String?,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ValueGroupModelBase(comment, name, _computeChildren), IUnknownInstance {
    companion object : IMarshaller<ValueGroupModelBase_Unknown> {
        override val _type: KClass<ValueGroupModelBase_Unknown> = ValueGroupModelBase_Unknown::class
        override val id: RdId get() = RdId(-2176617593158944636L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValueGroupModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValueGroupModelBase_Unknown) {
            value.rdid.write(buffer)
            buffer.writeNullable(value.comment) { buffer.writeString(it) }
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): ValueGroupModelBase_Unknown {
        return ValueGroupModelBase_Unknown(
            comment,
            name,
            _computeChildren.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ValueGroupModelBase_Unknown (")
        printer.indent {
            print("comment = "); comment.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
        }
        printer.print(")")
    }
}
