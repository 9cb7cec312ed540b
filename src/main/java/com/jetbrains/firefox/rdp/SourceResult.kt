/*
 * A script's text together with its content type, which may be missing.
 */
package com.jetbrains.firefox.rdp

interface SourceResult {
  fun contentType(): String?

  fun source(): String
}
