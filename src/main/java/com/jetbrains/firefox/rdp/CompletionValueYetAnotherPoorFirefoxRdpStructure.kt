package com.jetbrains.firefox.rdp

import com.google.gson.stream.JsonToken

/** How a frame finished: a returned value (grip or primitive), a thrown grip, or termination. */
interface CompletionValueYetAnotherPoorFirefoxRdpStructure {
  fun exception(): Grip?

  fun terminated(): Boolean

  fun value(): Grip?

  fun primitiveValue(): String?

  fun primitiveValueType(): JsonToken?
}
