// Stand-in for the protocol library: read/write helpers for composite values, called by generated models.
package com.jetbrains.rd.framework

import java.util.Date
import java.util.EnumSet
import java.util.UUID

fun AbstractBuffer.readBool(): Boolean = readBoolean()
fun AbstractBuffer.writeBool(value: Boolean) = writeBoolean(value)

fun AbstractBuffer.readVoid() {}
fun AbstractBuffer.writeVoid(@Suppress("UNUSED_PARAMETER") value: Unit) {}

inline fun <reified T : Enum<T>> AbstractBuffer.readEnum(): T = enumValues<T>()[readInt()]
fun <T : Enum<T>> AbstractBuffer.writeEnum(value: T) = writeInt(value.ordinal)

inline fun <reified T : Enum<T>> AbstractBuffer.readEnumSet(): EnumSet<T> {
    val bits = readInt()
    val set = EnumSet.noneOf(T::class.java)
    for (v in enumValues<T>()) if (bits and (1 shl v.ordinal) != 0) set.add(v)
    return set
}
fun <T : Enum<T>> AbstractBuffer.writeEnumSet(set: Set<T>) = writeInt(set.fold(0) { acc, v -> acc or (1 shl v.ordinal) })

fun AbstractBuffer.readGuid(): UUID = UUID(readLong(), readLong())
fun AbstractBuffer.writeGuid(value: UUID) { writeLong(value.mostSignificantBits); writeLong(value.leastSignificantBits) }

fun AbstractBuffer.readDateTime(): Date = Date(readLong())
fun AbstractBuffer.writeDateTime(value: Date) = writeLong(value.time)

/** A presence flag, then the value when present. */
inline fun <T : Any> AbstractBuffer.readNullable(inner: () -> T): T? = if (readBoolean()) inner() else null
inline fun <T : Any> AbstractBuffer.writeNullable(value: T?, elemWriter: (T) -> Unit) {
    if (value == null) writeBoolean(false) else { writeBoolean(true); elemWriter(value) }
}

/** A count, then the items. */
inline fun <T> AbstractBuffer.readList(elemReader: () -> T): List<T> {
    val n = readInt()
    val list = ArrayList<T>(n)
    repeat(n) { list.add(elemReader()) }
    return list
}
inline fun <T> AbstractBuffer.writeList(value: List<T>, elemWriter: (T) -> Unit) {
    writeInt(value.size)
    value.forEach { elemWriter(it) }
}

inline fun <reified T> AbstractBuffer.readArray(elemReader: () -> T): Array<T> = Array(readInt()) { elemReader() }
inline fun <T> AbstractBuffer.writeArray(value: Array<T>, elemWriter: (T) -> Unit) {
    writeInt(value.size)
    value.forEach { elemWriter(it) }
}

fun AbstractBuffer.readInterned(ctx: SerializationCtx, internKey: String): String = ctx.readInterned(this, internKey) { _, b -> b.readString() }
fun AbstractBuffer.writeInterned(ctx: SerializationCtx, value: String, internKey: String) = ctx.writeInterned(this, value, internKey) { _, b, v -> b.writeString(v) }

fun <T : Any> SerializationCtx.readInterned(buffer: AbstractBuffer, internKey: String, readValueFn: (SerializationCtx, AbstractBuffer) -> T): T =
    this.readInterned(buffer, internKey, readValueFn)
fun <T : Any> SerializationCtx.writeInterned(buffer: AbstractBuffer, value: T, internKey: String, writeValueFn: (SerializationCtx, AbstractBuffer, T) -> Unit) =
    this.writeInterned(buffer, value, internKey, writeValueFn)
