/*
 * A browser tab's actor, title and URL from a tab listing.
 */
package com.jetbrains.firefox.rdp

interface Tab {
  fun actor(): String

  fun title(): String

  fun url(): String
}
