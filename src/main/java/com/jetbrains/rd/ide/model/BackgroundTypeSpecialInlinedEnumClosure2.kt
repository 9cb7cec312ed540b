package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer

// Writes an enum value as its ordinal
object BackgroundTypeSpecialInlinedEnumClosure2 : (AbstractBuffer, Enum<*>)->Unit{
  /**
   * Writes only the ordinal, as a 32-bit int, so the reader must map it back with the same enum
   * declaration order.
   */
  override fun invoke(output: AbstractBuffer, value: Enum<*>) {
    output.writeInt(value.ordinal)
  }
}
