// Stand-in for the protocol library: the id of an entity (model, property, type) on the wire.
package com.jetbrains.rd.framework

/** A 64-bit id; child ids are derived by mixing a name into the parent's id, so both sides agree. */
class RdId(val hash: Long) {
    val isNull: Boolean get() = hash == NULL_ID
    fun notNull(): RdId { require(!isNull) { "RdId is null" }; return this }

    fun mix(tail: String): RdId = RdId(hashString(tail, hash))
    fun mix(tail: Int): RdId = RdId(hash * 31 + tail)
    fun mix(tail: Long): RdId = RdId(hash * 31 + tail)

    fun write(buffer: AbstractBuffer) = buffer.writeLong(hash)

    override fun equals(other: Any?) = other is RdId && other.hash == hash
    override fun hashCode() = hash.hashCode()
    override fun toString() = hash.toString()

    companion object {
        private const val NULL_ID = 0L
        val Null = RdId(NULL_ID)
        fun read(buffer: AbstractBuffer) = RdId(buffer.readLong())

        /** The id of a string, e.g. a type's name. */
        fun hashString(s: String, initial: Long = 19L): Long {
            var h = initial
            for (c in s) h = h * 31 + c.code
            return h
        }
    }
}

fun AbstractBuffer.writeRdId(id: RdId) = id.write(this)
fun AbstractBuffer.readRdId(): RdId = RdId.read(this)
