/*
 * A position in a script, as a line and a column.
 */
package com.jetbrains.firefox.rdp

interface Location {
  fun column(): Int

  fun line(): Int

  fun source(): Source
}
