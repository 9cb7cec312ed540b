// Stand-in for the debugger library: the kinds of VM values.
package org.jetbrains.debugger.values

enum class ValueType {
  OBJECT, NUMBER, STRING, SYMBOL, FUNCTION, BOOLEAN, ARRAY, NODE, UNDEFINED, NULL, BIGINT
}
