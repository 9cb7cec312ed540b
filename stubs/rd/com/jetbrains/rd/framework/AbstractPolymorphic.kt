// Stand-in for the protocol library: a serializer that writes values of an abstract type with their concrete type id.
package com.jetbrains.rd.framework

class AbstractPolymorphic<T>(val declaration: IAbstractDeclaration<T>) : ISerializer<T> {
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): T = ctx.serializers.readPolymorphic(ctx, buffer, declaration)
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T) = ctx.serializers.writePolymorphic(ctx, buffer, value)
}
