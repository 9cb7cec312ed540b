package com.jetbrains.firefox.rdp

/** A reference to a value in the debuggee: an object actor or one of the special values. */
interface Grip {
  fun actor(): String?

  fun className(): String?

  fun displayString(): String?

  fun preview(): Preview?

  fun type(): Type

  enum class Type {
    OBJECT, NULL, UNDEFINED, NAN, INFINITY, _INFINITY, _0, LONG_STRING
  }

  interface Preview {
    fun kind(): Kind?

    fun length(): Int

    fun message(): String?

    fun name(): String?

    fun ownProperties(): Map<String, PropertyDescriptor>?

    fun ownPropertiesLength(): Int

    fun safeGetterValues(): Map<String, SafeGetterValue>?

    fun timestamp(): Long

    enum class Kind {
      OBJECT, ARRAY_LIKE, ERROR, DOM_NODE, DOM_EVENT, MAP_LIKE, OBJECT_WITH_TEXT, OBJECT_WITH_URL, NO_ENUM_CONST
    }
  }
}
