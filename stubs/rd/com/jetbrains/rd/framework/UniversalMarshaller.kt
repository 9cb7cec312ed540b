// Stand-in for the protocol library: a marshaller made of a reader and a writer function.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

open class UniversalMarshaller<T : Any>(
    override val _type: KClass<*>,
    val reader: (SerializationCtx, AbstractBuffer) -> T,
    val writer: (SerializationCtx, AbstractBuffer, T) -> Unit,
    val predefinedId: Int? = null
) : IMarshaller<T> {
    override val id: RdId get() = predefinedId?.let { RdId(it.toLong()) } ?: RdId(RdId.hashString(_type.simpleName ?: _type.java.name))
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): T = reader(ctx, buffer)
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T) = writer(ctx, buffer, value)
}
