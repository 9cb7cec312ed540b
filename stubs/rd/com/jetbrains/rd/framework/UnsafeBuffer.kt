// Stand-in for the protocol library: an AbstractBuffer over a growing byte array.
package com.jetbrains.rd.framework

class UnsafeBuffer(private var data: ByteArray) : AbstractBuffer() {
    constructor(initialSize: Int = 64) : this(ByteArray(initialSize)) { limit = 0 }

    /** End of the written or readable data. */
    private var limit: Int = data.size

    override var position: Int = 0
        set(value) { require(value >= 0); field = value; if (value > limit) { ensure(value); limit = value } }

    override val size: Int get() = limit

    private fun ensure(end: Int) {
        if (end > data.size) data = data.copyOf(maxOf(end, data.size * 2, 16))
    }

    override fun writeByte(value: Byte) {
        ensure(position + 1)
        data[position] = value
        position += 1
    }

    override fun readByte(): Byte {
        if (position >= limit) throw IndexOutOfBoundsException("Read past end of buffer ($limit)")
        return data[position++]
    }

    override fun writeByteArrayRaw(array: ByteArray, count: Int) {
        ensure(position + count)
        System.arraycopy(array, 0, data, position, count)
        position += count
    }

    override fun readByteArrayRaw(array: ByteArray) {
        if (position + array.size > limit) throw IndexOutOfBoundsException("Read past end of buffer ($limit)")
        System.arraycopy(data, position, array, 0, array.size)
        position += array.size
    }

    /** The bytes written so far (or the bytes given to read). */
    override fun getArray(): ByteArray = data.copyOf(limit)
}

fun createAbstractBuffer(): AbstractBuffer = UnsafeBuffer()
fun createAbstractBuffer(bytes: ByteArray): AbstractBuffer = UnsafeBuffer(bytes)
