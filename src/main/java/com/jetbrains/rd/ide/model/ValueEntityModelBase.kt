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
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Something a debugger tree shows by name: a value or a group of values, whose children are computed on request.
 */
abstract class ValueEntityModelBase(
    val name: String,
    protected val _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<ValueEntityModelBase> {
        /**
         * Reads a subtype this side does not know: the common members are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ValueEntityModelBase {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val name = buffer.readString()
            val _computeChildren = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeChildrenArgBase), AbstractPolymorphic(ValueEntityModelBase).list())
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ValueEntityModelBase_Unknown(name, _computeChildren, unknownId, unknownBytes).withId(_id)
        }
    }

    val computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>> get() = _computeChildren

    init {
        bindableChildren.add("computeChildren" to _computeChildren)
    }
}

/**
 * A ValueEntityModelBase subtype this side has no class for: the common members are kept live and the rest
 * of the payload is kept as raw bytes so it can be sent back unchanged.
 */
class ValueEntityModelBase_Unknown(
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ValueEntityModelBase(name, _computeChildren), IUnknownInstance {
    companion object : IMarshaller<ValueEntityModelBase_Unknown> {
        override val _type: KClass<ValueEntityModelBase_Unknown> = ValueEntityModelBase_Unknown::class
        override val id: RdId get() = RdId(109539689123146212L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValueEntityModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValueEntityModelBase_Unknown) {
            value.rdid.write(buffer)
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): ValueEntityModelBase_Unknown {
        return ValueEntityModelBase_Unknown(
            name,
            _computeChildren.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ValueEntityModelBase_Unknown (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
        }
        printer.print(")")
    }
}
