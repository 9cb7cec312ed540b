package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer

// Writes an enum value as its ordinal
object DiffSideSpecialInlinedEnumClosure2: (AbstractBuffer, Enum<*>) -> Unit {
  /**
   * Only the ordinal is sent, so both sides must declare the enum constants in the same order.
   */
  override fun invoke(stream: AbstractBuffer, x: Enum<*>) {
    stream.writeInt(x.ordinal)
  }
}
