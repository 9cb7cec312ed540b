/*
 * Describes one stack frame: its actor, receiver, location and source actor, with its scopes
 * reached through environments. A null parent ends the chain.
 */
package com.jetbrains.firefox.rdp

interface Frame {
  fun actor(): String

  fun environment(): Environment

  fun receiver(): Grip

  fun source(): SourceYetAnotherPoorFirefoxRdpStructure?

  fun where(): Location

  /**
   * One scope of a frame. Calling parent() repeatedly walks outward through the enclosing scopes.
   */
  interface Environment {
    fun actor(): String

    fun bindings(): Bindings?

    fun function(): Function?

    fun `object`(): Grip?

    fun parent(): Environment?

    fun type(): Type

    enum class Type {
      OBJECT, FUNCTION, WITH, BLOCK
    }
  }

  interface Function {
    fun displayName(): String?

    fun name(): String?

    fun userDisplayName(): String?
  }

  /** A frame names its source by actor only. */
  interface SourceYetAnotherPoorFirefoxRdpStructure {
    fun actor(): String
  }
}
