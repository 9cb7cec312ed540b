/*
 * One property's flags and accessor grips. Its value is either a grip or primitive text together
 * with its JSON token type.
 */
package com.jetbrains.firefox.rdp

import com.google.gson.stream.JsonToken

interface PropertyDescriptor {
  fun configurable(): Boolean

  fun enumerable(): Boolean

  fun get(): Grip?

  fun set(): Grip?

  fun value(): Grip?

  fun writable(): Boolean

  fun primitiveValue(): String?

  fun primitiveValueType(): JsonToken?
}
