/*
 * A getter's result with property flags. The value is either a grip or primitive text with its
 * token type.
 */
package com.jetbrains.firefox.rdp

import com.google.gson.stream.JsonToken

interface SafeGetterValue {
  fun configurable(): Boolean

  fun enumerable(): Boolean

  fun value(): Grip?

  fun writable(): Boolean

  fun primitiveValue(): String?

  fun primitiveValueType(): JsonToken?
}
