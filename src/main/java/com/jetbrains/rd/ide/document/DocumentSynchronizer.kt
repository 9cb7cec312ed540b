package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.platform.util.IDocumentRangeShifter
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Keeps a document of this side in step with its protocol model for the time of [documentLifetime].
 */
interface DocumentSynchronizer {
    val documentLifetime: Lifetime
    val document: Document
    val modelDocument: RdDocumentModel
    val documentId: RdDocumentId

    /** Whether a change that came from the other side is being applied now. */
    fun isReceivingChange(): Boolean

    /** The protocol version of the document. */
    fun getVersion(): AbstractDocumentVersion

    /** Sets the protocol version of the document (after its whole text was set). */
    fun resetVersion(v: AbstractDocumentVersion)

    /** Shifts ranges given at older versions through the changes made since. */
    fun createRangeShifter(): IDocumentRangeShifter
}
