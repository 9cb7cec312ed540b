package com.jetbrains.rdserver.clipboard

import com.jetbrains.codeWithMe.model.ReflectiveCalls

import java.lang.reflect.InvocationTargetException

private val lookupArgument: String = decodeString("", 8, intArrayOf(24, 90, 86, 54, 15, 124, 58))

// Copying is allowed when the looked-up value is absent or blank
fun isRemoteFileCopyingAllowed(): Boolean {
  val arguments = ReflectiveCalls.argumentsOf(lookupArgument)
  val method = ReflectiveCalls.methodFor(-9004773562923290335L, 115660778668524L)
  val value = try {
    method.invoke(null, *arguments)
  } catch (e: InvocationTargetException) {
    throw e.targetException
  } as CharSequence?
  return value.isNullOrBlank()
}

// Each char is XORed with the key and a repeating seven-entry table
private fun decodeString(encoded: String, key: Int, table: IntArray): String {
  val chars = encoded.toCharArray()
  for (i in chars.indices) {
    chars[i] = (chars[i].code xor (key xor table[i % 7])).toChar()
  }
  return String(chars).intern()
}
