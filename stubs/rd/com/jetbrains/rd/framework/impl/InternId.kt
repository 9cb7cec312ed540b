// Stand-in for the protocol library: the id of an interned value (invalid = the value follows inline).
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer

class InternId(val value: Int) {
    val isValid: Boolean get() = value >= 0
    override fun equals(other: Any?) = other is InternId && other.value == value
    override fun hashCode() = value
    override fun toString() = "InternId($value)"

    companion object {
        val invalid = InternId(-1)
        fun read(buffer: AbstractBuffer) = InternId(buffer.readInt())
        fun write(buffer: AbstractBuffer, id: InternId) = buffer.writeInt(id.value)
    }
}

val InternId.isValid: Boolean get() = value >= 0

fun AbstractBuffer.readInternId(): InternId = InternId.read(this)
fun AbstractBuffer.writeInternId(id: InternId) = InternId.write(this, id)
