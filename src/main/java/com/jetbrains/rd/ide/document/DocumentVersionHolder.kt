package com.jetbrains.rd.ide.document

import com.jetbrains.rd.ide.model.RdDocumentVersion

/**
 * The protocol version of a document: it steps on each local change and is reset when the whole
 * text is replaced.
 */
interface DocumentVersionHolder {
    val version: RdDocumentVersion
    /** The version before the last step. */
    val previousVersion: RdDocumentVersion

    /** Steps the version for a change made at the given modification stamp; returns whether it moved. */
    fun incrementVersion(newIdeaModificationStamp: Long): Boolean

    /** Sets the version (and its predecessor) for a text set at the given modification stamp. */
    fun resetVersion(v: RdDocumentVersion, ideaModificationStamp: Long)
}
