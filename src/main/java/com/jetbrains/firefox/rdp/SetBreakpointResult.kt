/*
 * The new breakpoint's actor and, when given, where it actually landed.
 */
package com.jetbrains.firefox.rdp

interface SetBreakpointResult {
  fun actor(): String

  fun actualLocation(): Location?
}
