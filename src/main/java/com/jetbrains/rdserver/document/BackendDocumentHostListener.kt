package com.jetbrains.rdserver.document

import com.intellij.openapi.editor.Document

/**
 * Listens to the backend document host: told when the client-side sync state of a document changes.
 */
interface BackendDocumentHostListener {
    fun documentSyncStateChanged(document: Document) {}
}
