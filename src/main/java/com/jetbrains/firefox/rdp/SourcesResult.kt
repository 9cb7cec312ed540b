/*
 * The scripts a thread actor reports, as Source entries.
 */
package com.jetbrains.firefox.rdp

interface SourcesResult {
  fun sources(): List<Source>
}
