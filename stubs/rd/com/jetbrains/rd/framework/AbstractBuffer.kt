// Stand-in for the protocol library: the byte buffer that models are written to and read from.
package com.jetbrains.rd.framework

/** A readable and writable byte buffer; [position] is where the next read or write happens. */
abstract class AbstractBuffer {
    abstract var position: Int
    abstract val size: Int

    abstract fun writeByte(value: Byte)
    abstract fun readByte(): Byte
    abstract fun writeByteArrayRaw(array: ByteArray, count: Int = array.size)
    abstract fun readByteArrayRaw(array: ByteArray)
    abstract fun getArray(): ByteArray

    fun writeBoolean(value: Boolean) = writeByte(if (value) 1 else 0)
    fun readBoolean(): Boolean = readByte().toInt() != 0
    fun writeShort(value: Short) { writeByte((value.toInt() shr 8).toByte()); writeByte(value.toByte()) }
    fun readShort(): Short = ((readByte().toInt() and 0xff shl 8) or (readByte().toInt() and 0xff)).toShort()
    fun writeChar(value: Char) = writeShort(value.code.toShort())
    fun readChar(): Char = readShort().toInt().toChar()
    /**
     * Numbers go high byte first here (1 as 00 00 00 01), with floats and doubles as their raw
     * bits, whereas the protocol library's own buffer stores them in the machine's byte order, so
     * bytes written by this stub need not match it.
     */
    fun writeInt(value: Int) { for (s in 24 downTo 0 step 8) writeByte((value shr s).toByte()) }
    fun readInt(): Int { var r = 0; repeat(4) { r = (r shl 8) or (readByte().toInt() and 0xff) }; return r }
    fun writeLong(value: Long) { for (s in 56 downTo 0 step 8) writeByte((value shr s).toByte()) }
    fun readLong(): Long { var r = 0L; repeat(8) { r = (r shl 8) or (readByte().toLong() and 0xff) }; return r }
    fun writeFloat(value: Float) = writeInt(value.toRawBits())
    fun readFloat(): Float = Float.fromBits(readInt())
    fun writeDouble(value: Double) = writeLong(value.toRawBits())
    fun readDouble(): Double = Double.fromBits(readLong())
    fun writeUByte(value: UByte) = writeByte(value.toByte())
    fun readUByte(): UByte = readByte().toUByte()
    fun writeUShort(value: UShort) = writeShort(value.toShort())
    fun readUShort(): UShort = readShort().toUShort()
    fun writeUInt(value: UInt) = writeInt(value.toInt())
    fun readUInt(): UInt = readInt().toUInt()
    fun writeULong(value: ULong) = writeLong(value.toLong())
    fun readULong(): ULong = readLong().toULong()

    /** Strings go as a char count (-1 for null) and then UTF-16 chars. */
    fun writeString(value: String) { writeInt(value.length); value.forEach { writeChar(it) } }
    fun readString(): String { val n = readInt(); return buildString(n) { repeat(n) { append(readChar()) } } }
    fun writeNullableString(value: String?) { if (value == null) writeInt(-1) else writeString(value) }
    fun readNullableString(): String? { val n = readInt(); return if (n < 0) null else buildString(n) { repeat(n) { append(readChar()) } } }

    /** A count, then the items (also as members, so callers need no import). */
    inline fun <T> readList(elemReader: () -> T): List<T> {
        val n = readInt()
        val list = ArrayList<T>(n)
        repeat(n) { list.add(elemReader()) }
        return list
    }
    inline fun <T> writeList(value: List<T>, elemWriter: (T) -> Unit) {
        writeInt(value.size)
        value.forEach { elemWriter(it) }
    }

    /** An id (also as a member, so callers need no import). */
    fun writeRdId(id: RdId) = id.write(this)
    fun readRdId(): RdId = RdId.read(this)
    /** An enum value as its ordinal (also as a member, so callers need no import). */
    fun <T : Enum<T>> writeEnum(value: T) = writeInt(value.ordinal)

    fun writeByteArray(array: ByteArray) { writeInt(array.size); writeByteArrayRaw(array) }
    fun readByteArray(): ByteArray = ByteArray(readInt()).also { readByteArrayRaw(it) }
    fun writeIntArray(array: IntArray) { writeInt(array.size); array.forEach { writeInt(it) } }
    fun readIntArray(): IntArray = IntArray(readInt()) { readInt() }
    fun writeLongArray(array: LongArray) { writeInt(array.size); array.forEach { writeLong(it) } }
    fun readLongArray(): LongArray = LongArray(readInt()) { readLong() }
    fun writeFloatArray(array: FloatArray) { writeInt(array.size); array.forEach { writeFloat(it) } }
    fun readFloatArray(): FloatArray = FloatArray(readInt()) { readFloat() }
    fun writeDoubleArray(array: DoubleArray) { writeInt(array.size); array.forEach { writeDouble(it) } }
    fun readDoubleArray(): DoubleArray = DoubleArray(readInt()) { readDouble() }
    fun writeBooleanArray(array: BooleanArray) { writeInt(array.size); array.forEach { writeBoolean(it) } }
    fun readBooleanArray(): BooleanArray = BooleanArray(readInt()) { readBoolean() }
    fun writeCharArray(array: CharArray) { writeInt(array.size); array.forEach { writeChar(it) } }
    fun readCharArray(): CharArray = CharArray(readInt()) { readChar() }
    fun writeShortArray(array: ShortArray) { writeInt(array.size); array.forEach { writeShort(it) } }
    fun readShortArray(): ShortArray = ShortArray(readInt()) { readShort() }

    /** Moves [position] back to the start. */
    fun rewind() { position = 0 }
}
