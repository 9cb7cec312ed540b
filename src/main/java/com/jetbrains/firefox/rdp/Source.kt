package com.jetbrains.firefox.rdp

/** A script known to a thread actor. */
interface Source {
  var isBlackBoxed: Boolean

  fun actor(): String

  fun url(): String?
}
