/*
 * Models a debugger tree value on top of the named entity whose children are computed on request.
 * It adds an optional presentation and a remote call that computes one. The abstract class
 * registers that call as a bindable child, so it is bound together with the computeChildren call
 * from the base. When the other side sends a subtype this side has no class for,
 * readUnknownInstance decodes the shared members in wire order and keeps the rest as bytes in
 * ValueModelBase_Unknown. That class's marshaller writes the same members in the same order,
 * followed by those bytes, so the object can be sent back unchanged.
 */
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
 * A value of a debugger tree: its presentation, if known yet, and a call computing it.
 */
abstract class ValueModelBase(
    val properties: ValuePropertiesModelBase?,
    protected val _computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>
) : ValueEntityModelBase(name, _computeChildren) {
    companion object : IAbstractDeclaration<ValueModelBase> {
        /**
         * Reads a subtype this side does not know: the common members are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ValueModelBase {
            // The start position is taken before anything is read, so the size of the unread tail
            // can be derived from size. For example, a start of 10, size 120 and a position of 90
            // after the fields leave 10 + 120 - 90 = 40 bytes for unknownBytes.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // properties may be absent, which readNullable handles. When it is present, it is read
            // polymorphically through the context's serializers, so its concrete subtype is chosen
            // by the registered marshallers.
            val properties = buffer.readNullable { ctx.serializers.readPolymorphic<ValuePropertiesModelBase>(ctx, buffer, ValuePropertiesModelBase) }
            // The two calls and the name must be read in exactly this order, because write emits
            // them in this order and the buffer holds no field names.
            val _computeObjectProperties = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase))
            val name = buffer.readString()
            val _computeChildren = RdCall.read(ctx, buffer, AbstractPolymorphic(ComputeChildrenArgBase), AbstractPolymorphic(ValueEntityModelBase).list())
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ValueModelBase_Unknown(properties, _computeObjectProperties, name, _computeChildren, unknownId, unknownBytes).withId(_id)
        }
    }

    val computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase> get() = _computeObjectProperties

    init {
        // Registering the call under this name makes it bind and unbind with the owning entity,
        // next to the computeChildren entry added by the base class.
        bindableChildren.add("computeObjectProperties" to _computeObjectProperties)
    }
}

/**
 * A ValueModelBase subtype this side has no class for: the common members are kept live and the rest
 * of the payload is kept as raw bytes so it can be sent back unchanged.
 */
class ValueModelBase_Unknown(
    properties: ValuePropertiesModelBase?,
    _computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ValueModelBase(properties, _computeObjectProperties, name, _computeChildren), IUnknownInstance {
    companion object : IMarshaller<ValueModelBase_Unknown> {
        override val _type: KClass<ValueModelBase_Unknown> = ValueModelBase_Unknown::class
        override val id: RdId get() = RdId(1774405390383387911L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValueModelBase_Unknown {
            // Instances of this class are built only by readUnknownInstance, which gets the
            // unknown id and the size from the polymorphic reader. This direct read path throws
            // instead.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * The order here must match readUnknownInstance: id, nullable properties,
         * computeObjectProperties, name, computeChildren, then the raw tail. Any reordering would
         * make the receiving side decode the wrong fields.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValueModelBase_Unknown) {
            value.rdid.write(buffer)
            buffer.writeNullable(value.properties) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeObjectProperties)
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * Both calls are deep-cloned. properties, unknownId and unknownBytes are passed as they are,
     * so the clone refers to the same properties object and the same byte array.
     */
    override fun deepClone(): ValueModelBase_Unknown {
        return ValueModelBase_Unknown(
            properties,
            _computeObjectProperties.deepClonePolymorphic(),
            name,
            _computeChildren.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ValueModelBase_Unknown (")
        printer.indent {
            print("properties = "); properties.print(printer); println()
            print("computeObjectProperties = "); _computeObjectProperties.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
        }
        printer.print(")")
    }
}
