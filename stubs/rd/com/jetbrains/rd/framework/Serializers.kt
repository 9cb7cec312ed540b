// Stand-in for the protocol library: the marshaller registry of a protocol.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.base.ISerializersOwner
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/** Holds marshallers by type id and by class; polymorphic values go as [id][size][data]. */
class Serializers : ISerializers {
    private val byId = ConcurrentHashMap<RdId, IMarshaller<*>>()
    private val byClass = ConcurrentHashMap<Class<*>, IMarshaller<*>>()
    private val owners = ConcurrentHashMap.newKeySet<ISerializersOwner>()

    init { FrameworkMarshallers.registerIn(this) }

    override fun <T : Any> register(serializer: IMarshaller<T>) {
        val existing = byId.putIfAbsent(serializer.id, serializer)
        if (existing != null && existing !== serializer && existing._type != serializer._type && existing !is LazyCompanionMarshaller)
            throw IllegalStateException("Type ${serializer._type} and ${existing._type} have the same id ${serializer.id}")
        if (serializer !is LazyCompanionMarshaller) byClass.putIfAbsent(serializer._type.java, serializer)
    }

    override fun registerSerializersOwnerOnce(serializersOwner: ISerializersOwner) {
        if (owners.add(serializersOwner)) serializersOwner.registerSerializersCore(this)
    }

    private fun marshallerFor(cls: Class<*>): IMarshaller<*>? {
        byClass[cls]?.let { return it }
        val found = byId.values.firstOrNull { if (it is LazyCompanionMarshaller) it.fqn == cls.name else it._type.java == cls } ?: return null
        byClass[cls] = found
        return found
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> readPolymorphicNullable(ctx: SerializationCtx, stream: AbstractBuffer, abstractDeclaration: IAbstractDeclaration<T>?): T? {
        val id = RdId.read(stream)
        if (id.isNull) return null
        val size = stream.readInt()
        val marshaller = byId[id]
        if (marshaller == null) {
            if (abstractDeclaration == null) throw IllegalStateException("No marshaller registered for type id $id")
            return abstractDeclaration.readUnknownInstance(ctx, stream, id, size)
        }
        return marshaller.read(ctx, stream) as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> writePolymorphicNullable(ctx: SerializationCtx, stream: AbstractBuffer, value: T) {
        if (value == null) { RdId.Null.write(stream); return }
        val cls = if (value is Enum<*>) value.declaringJavaClass else value.javaClass
        // When no registered marshaller matches the class, this stub falls back to reading the
        // class's Companion field by reflection and caches what it finds. The library's registry
        // instead throws for a class that was never registered, so a value that writes here can
        // fail there.
        val marshaller = marshallerFor(cls) ?: companionMarshaller(cls)
            ?: throw IllegalStateException("No marshaller registered for ${value.javaClass.name}")
        val id = if (value is IUnknownInstance) value.unknownId else marshaller.id
        id.write(stream)
        val sizePosition = stream.position
        stream.writeInt(0)
        (marshaller as IMarshaller<Any>).write(ctx, stream, value as Any)
        val end = stream.position
        stream.position = sizePosition
        stream.writeInt(end - sizePosition - 4)
        stream.position = end
    }

    /** The class's companion object when it is its marshaller (an unknown-instance class, a value not yet registered). */
    private fun companionMarshaller(cls: Class<*>): IMarshaller<*>? {
        val companion = try { cls.getField("Companion").get(null) } catch (_: ReflectiveOperationException) { return null }
        return (companion as? IMarshaller<*>)?.also { byClass[cls] = it }
    }

    fun isRegistered(type: KClass<*>): Boolean = marshallerFor(type.java) != null
}
