// Stand-in for the protocol library: serializers of nullable values, lists and arrays built from an item serializer.
package com.jetbrains.rd.framework

fun <T : Any> ISerializer<T>.nullable(): ISerializer<T?> {
    val inner = this
    return object : ISerializer<T?> {
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): T? = buffer.readNullable { inner.read(ctx, buffer) }
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T?) = buffer.writeNullable(value) { inner.write(ctx, buffer, it) }
    }
}

/** The same as [nullable], for callers that write it without parentheses. */
val <T : Any> ISerializer<T>.nullable: ISerializer<T?> get() = nullable()

fun <T> ISerializer<T>.list(): ISerializer<List<T>> {
    val inner = this
    return object : ISerializer<List<T>> {
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): List<T> = buffer.readList { inner.read(ctx, buffer) }
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: List<T>) = buffer.writeList(value) { inner.write(ctx, buffer, it) }
    }
}

inline fun <reified T> ISerializer<T>.array(): ISerializer<Array<T>> {
    val inner = this
    return object : ISerializer<Array<T>> {
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Array<T> = buffer.readArray { inner.read(ctx, buffer) }
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Array<T>) = buffer.writeArray(value) { inner.write(ctx, buffer, it) }
    }
}

/** Values written through the [internKey] intern root of the context (inline when there is none). */
fun <T : Any> ISerializer<T>.interned(internKey: String): ISerializer<T> {
    val inner = this
    return object : ISerializer<T> {
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): T = ctx.readInterned(buffer, internKey) { c, b -> inner.read(c, b) }
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T) = ctx.writeInterned(buffer, value, internKey) { c, b, v -> inner.write(c, b, v) }
    }
}
