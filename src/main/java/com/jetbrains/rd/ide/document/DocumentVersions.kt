/*
 * Version arithmetic starting at -1; both steps require their checks to hold, so neither ever
 * yields a value below -1.
 */
package com.jetbrains.rd.ide.document

import com.jetbrains.rd.ide.model.RdDocumentVersion

val InitialDocVersion = RdDocumentVersion(-1)

fun RdDocumentVersion.nextVersion() : RdDocumentVersion {
  require(this.value + 1 >= 0)
  return RdDocumentVersion(this.value + 1)
}

fun RdDocumentVersion.previousVersion() : RdDocumentVersion {
  require(this.value >= 0)
  return RdDocumentVersion(this.value - 1)
}
