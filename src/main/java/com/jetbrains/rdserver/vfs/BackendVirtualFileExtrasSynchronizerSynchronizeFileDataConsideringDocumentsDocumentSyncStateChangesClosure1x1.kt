/*
 * Turns the document host's sync-state callbacks into signals on a producer channel, so a flow can
 * follow one file's document through listener events.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.document.BackendDocumentHostListener
import kotlinx.coroutines.channels.ProducerScope

// Emits when the sync state of the document bound to the given file changes.
internal class BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsDocumentSyncStateChangesClosure1x1(
    private val virtualFile: VirtualFile,
    private val scope: ProducerScope<Unit>,
) : BackendDocumentHostListener {
    override fun documentSyncStateChanged(document: Document) {
        // A document bound to no file gives null here, which never matches. trySend does not
        // suspend the listener: when the channel is full or closed, the signal is dropped.
        if (FileDocumentManager.getInstance().getFile(document) == virtualFile) scope.trySend(Unit)
    }
}
