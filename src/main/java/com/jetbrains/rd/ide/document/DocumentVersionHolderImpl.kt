/*
 * Keeps the current and previous version of one document plus the last IDE modification stamp,
 * logging each update at trace level. incrementVersion steps both versions forward by one, while
 * resetVersion jumps straight to a given version.
 */
package com.jetbrains.rd.ide.document

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentVersion

class DocumentVersionHolderImpl(initialVersion: RdDocumentVersion,
                                private val documentId : RdDocumentId) : DocumentVersionHolder {
  /**
   * Always returns true; previousVersion captures the old value before version advances.
   */
  override fun incrementVersion(newIdeaModificationStamp: Long) : Boolean {
    previousVersion = version
    version = version.nextVersion()
    lastIdeaModificationStamp = newIdeaModificationStamp

    if (logger.isTraceEnabled) {
      logger.trace("Increment document version '$documentId', version: $version " +
          "previousVersion: $previousVersion stamp: $lastIdeaModificationStamp")
    }
    return true
  }

  override fun resetVersion(v: RdDocumentVersion, ideaModificationStamp: Long) {
    version = v
    // The initial version has no predecessor, since previousVersion requires a value of at least
    // 0, so it serves as its own previous version.
    previousVersion = if (v == InitialDocVersion) v else v.previousVersion()
    lastIdeaModificationStamp = ideaModificationStamp

    if (logger.isTraceEnabled) {
      logger.trace("Reset document version '$documentId', version: $version previousVersion: $previousVersion stamp: $lastIdeaModificationStamp")
    }
  }

  override var previousVersion: RdDocumentVersion = initialVersion
    private set
  override var version: RdDocumentVersion = initialVersion
    private set
  /**
   * Stays -1 until the first increment or reset.
   */
  private var lastIdeaModificationStamp: Long = -1

  companion object {
    private val logger = Logger.getInstance(DocumentVersionHolder::class.java)
  }
}
