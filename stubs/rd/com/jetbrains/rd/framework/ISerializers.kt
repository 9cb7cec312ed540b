// Stand-in for the protocol library: the registry of marshallers, keyed by type id, used for polymorphic values.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.base.ISerializersOwner

interface ISerializers {
    fun <T : Any> register(serializer: IMarshaller<T>)
    /** Registers the owner's marshallers the first time it is seen. */
    fun registerSerializersOwnerOnce(serializersOwner: ISerializersOwner)

    /** Reads a type id, a size and the value; null when the id is the null id. */
    fun <T> readPolymorphicNullable(ctx: SerializationCtx, stream: AbstractBuffer, abstractDeclaration: IAbstractDeclaration<T>? = null): T?
    fun <T> writePolymorphicNullable(ctx: SerializationCtx, stream: AbstractBuffer, value: T)

    fun <T> readPolymorphic(ctx: SerializationCtx, stream: AbstractBuffer, abstractDeclaration: IAbstractDeclaration<T>? = null): T =
        readPolymorphicNullable(ctx, stream, abstractDeclaration) ?: throw IllegalStateException("Non-null polymorphic value expected")
    fun <T> writePolymorphic(ctx: SerializationCtx, stream: AbstractBuffer, value: T) = writePolymorphicNullable(ctx, stream, value)
}
