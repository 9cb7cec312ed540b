/*
 * Maps a debugger backend value to a type name for the PSI side: null gives "*", object values use
 * their class name, and other values map by ValueType.
 */
@file:JvmName("VariablesHolderKt")

package com.jetbrains.javascript.debugger

import org.jetbrains.debugger.getClassName
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueType

fun backendTypeNameToPsiTypeName(value: Value?): String? {
  return when {
    value == null -> "*"
    value is ObjectValue -> value.getClassName()
    else -> when (value.type) {
      ValueType.OBJECT -> "Object"
      ValueType.NUMBER -> "number"
      ValueType.STRING -> "string"
      // Symbols are reported as string rather than as a type of their own.
      ValueType.SYMBOL -> "string"
      ValueType.FUNCTION -> "function"
      ValueType.BOOLEAN -> "boolean"
      ValueType.ARRAY -> "Array"
      ValueType.NODE -> "Object"
      ValueType.UNDEFINED -> "undefined"
      ValueType.NULL -> "null"
      else -> null
    }
  }
}
