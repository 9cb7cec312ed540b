// Stand-in for the protocol library: marshallers of the built-in types.
package com.jetbrains.rd.framework

import java.util.EnumSet
import kotlin.reflect.KClass

object FrameworkMarshallers {
    fun <T : Any> create(type: KClass<T>, reader: (AbstractBuffer) -> T, writer: (AbstractBuffer, T) -> Unit, predefinedId: Int? = null): UniversalMarshaller<T> =
        UniversalMarshaller(type, { _, buffer -> reader(buffer) }, { _, buffer, v -> writer(buffer, v) }, predefinedId)

    /** The same, for callers passing the writer last as a trailing lambda. */
    fun <T : Any> create(type: KClass<T>, reader: (AbstractBuffer) -> T, predefinedId: Int? = null, writer: (AbstractBuffer, T) -> Unit): UniversalMarshaller<T> =
        create(type, reader, writer, predefinedId)

    inline fun <reified T : Enum<T>> enum(): UniversalMarshaller<T> =
        create(T::class, { it.readEnum<T>() }, { buffer, v -> buffer.writeEnum(v) })

    fun <T : Enum<T>> enum(type: KClass<T>, values: () -> Array<T>): UniversalMarshaller<T> =
        create(type, { values()[it.readInt()] }, { buffer, v -> buffer.writeInt(v.ordinal) })

    inline fun <reified T : Enum<T>> enumSet(): UniversalMarshaller<EnumSet<T>> =
        UniversalMarshaller(EnumSet::class, { _, buffer -> buffer.readEnumSet<T>() }, { _, buffer, v -> buffer.writeEnumSet(v) })

    val Byte = create(kotlin.Byte::class, AbstractBuffer::readByte, AbstractBuffer::writeByte, 1)
    val Short = create(kotlin.Short::class, AbstractBuffer::readShort, AbstractBuffer::writeShort, 2)
    val Int = create(kotlin.Int::class, AbstractBuffer::readInt, AbstractBuffer::writeInt, 3)
    val Long = create(kotlin.Long::class, AbstractBuffer::readLong, AbstractBuffer::writeLong, 4)
    val Float = create(kotlin.Float::class, AbstractBuffer::readFloat, AbstractBuffer::writeFloat, 5)
    val Double = create(kotlin.Double::class, AbstractBuffer::readDouble, AbstractBuffer::writeDouble, 6)
    val Char = create(kotlin.Char::class, AbstractBuffer::readChar, AbstractBuffer::writeChar, 7)
    val Bool = create(kotlin.Boolean::class, AbstractBuffer::readBoolean, AbstractBuffer::writeBoolean, 8)
    val Void = create(Unit::class, { }, { _, _ -> }, 9)
    val String = create(kotlin.String::class, AbstractBuffer::readString, AbstractBuffer::writeString, 10)
    val Guid = create(java.util.UUID::class, { it.readGuid() }, { b, v -> b.writeGuid(v) }, 11)
    val DateTime = create(java.util.Date::class, { it.readDateTime() }, { b, v -> b.writeDateTime(v) }, 12)
    val RdId = create(com.jetbrains.rd.framework.RdId::class, { com.jetbrains.rd.framework.RdId.read(it) }, { b, v -> v.write(b) }, 13)
    val ByteArray = create(kotlin.ByteArray::class, AbstractBuffer::readByteArray, AbstractBuffer::writeByteArray, 14)
    val IntArray = create(kotlin.IntArray::class, AbstractBuffer::readIntArray, AbstractBuffer::writeIntArray, 15)
    val LongArray = create(kotlin.LongArray::class, AbstractBuffer::readLongArray, AbstractBuffer::writeLongArray, 16)
    val FloatArray = create(kotlin.FloatArray::class, AbstractBuffer::readFloatArray, AbstractBuffer::writeFloatArray, 17)
    val DoubleArray = create(kotlin.DoubleArray::class, AbstractBuffer::readDoubleArray, AbstractBuffer::writeDoubleArray, 18)
    val BooleanArray = create(kotlin.BooleanArray::class, AbstractBuffer::readBooleanArray, AbstractBuffer::writeBooleanArray, 19)
    val CharArray = create(kotlin.CharArray::class, AbstractBuffer::readCharArray, AbstractBuffer::writeCharArray, 20)

    // lower-case forms as some callers name them
    @get:JvmName("get_int") val int get() = Int
    @get:JvmName("get_bool") val bool get() = Bool
    @get:JvmName("get_void") val void get() = Void
    @get:JvmName("get_string") val string get() = String
    @get:JvmName("get_long") val long get() = Long

    internal fun registerIn(serializers: ISerializers) {
        listOf(Byte, Short, Int, Long, Float, Double, Char, Bool, Void, String, Guid, DateTime, RdId,
            ByteArray, IntArray, LongArray, FloatArray, DoubleArray, BooleanArray, CharArray).forEach { serializers.register(it) }
    }
}
