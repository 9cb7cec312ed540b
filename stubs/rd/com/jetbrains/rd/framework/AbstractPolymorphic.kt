// Stand-in for the protocol library: a serializer that writes values of an abstract type with their concrete type id.
package com.jetbrains.rd.framework

/** The declaration may be of the non-null type when the values may be null (`AbstractPolymorphic<X?>(X)`). */
class AbstractPolymorphic<T>(val declaration: IAbstractDeclaration<out T>) : ISerializer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): T = ctx.serializers.readPolymorphic(ctx, buffer, declaration as IAbstractDeclaration<T>)
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T) = ctx.serializers.writePolymorphic(ctx, buffer, value)
}
