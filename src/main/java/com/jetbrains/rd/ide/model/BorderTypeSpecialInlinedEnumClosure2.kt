package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer

// Writes an enum value as its ordinal.
object BorderTypeSpecialInlinedEnumClosure2 : (AbstractBuffer, Enum<*>) -> Unit {
    /**
     * Writes the ordinal as an Int; reordering enum constants changes the wire value.
     */
    override fun invoke(stream: AbstractBuffer, x: Enum<*>) {
        stream.writeInt(x.ordinal)
    }
}
