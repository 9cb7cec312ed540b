/*
 * Supplies a suspend factory that sends one Unit signal at once, then returns a listener that
 * signals again when this file's document binding changes.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.fileEditor.impl.FileDocumentBindingListener
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.channels.ProducerScope

internal class BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsFileDocumentBindingChangesClosure(private val virtualFile: VirtualFile) :
  suspend (ProducerScope<Unit>) -> FileDocumentBindingListener {
    override suspend fun invoke(scope: ProducerScope<Unit>): FileDocumentBindingListener {
        // trySend never suspends, and its result is ignored, so a full or closed channel silently
        // drops this signal.
        scope.trySend(Unit) // Initial emission before any binding change is observed
        return DocumentBindingListener(virtualFile, scope)
    }
}
