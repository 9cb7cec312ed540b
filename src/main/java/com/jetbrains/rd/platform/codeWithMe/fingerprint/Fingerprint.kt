package com.jetbrains.rd.platform.codeWithMe.fingerprint

/** The fingerprint of a host's certificate, as kept in a session's log folder. */
open class Fingerprint(val fingerprint: String) {
  override fun equals(other: Any?): Boolean = other is Fingerprint && other.javaClass == javaClass && other.fingerprint == fingerprint

  override fun hashCode(): Int = fingerprint.hashCode()

  override fun toString(): String = fingerprint
}
