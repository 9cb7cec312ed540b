// Stand-in for the protocol library: a serializer that writes any registered value with its type id.
package com.jetbrains.rd.framework

class Polymorphic<T> : ISerializer<T> {
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): T = ctx.serializers.readPolymorphic(ctx, buffer, null)
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T) = ctx.serializers.writePolymorphic(ctx, buffer, value)
}
