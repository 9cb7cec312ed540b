// Stand-in for the debugger library: a primitive value (number, string, boolean, null, undefined) of the VM.
package org.jetbrains.debugger.values

open class PrimitiveValue(override val type: ValueType, override val valueString: String) : Value {
  override fun toString(): String = valueString

  companion object {
    @JvmField
    val NULL: PrimitiveValue = PrimitiveValue(ValueType.NULL, "null")

    @JvmField
    val UNDEFINED: PrimitiveValue = PrimitiveValue(ValueType.UNDEFINED, "undefined")
  }
}
