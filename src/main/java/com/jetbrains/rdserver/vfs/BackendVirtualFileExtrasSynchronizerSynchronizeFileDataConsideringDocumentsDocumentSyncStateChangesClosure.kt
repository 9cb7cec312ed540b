/*
 * Wraps a virtual file into a suspend factory that, given a producer scope, returns a document
 * host listener built from that file and scope.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.document.BackendDocumentHostListener
import kotlinx.coroutines.channels.ProducerScope

internal class BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsDocumentSyncStateChangesClosure(private val virtualFile: VirtualFile) :
  suspend (ProducerScope<Unit>) -> BackendDocumentHostListener {
    override suspend fun invoke(scope: ProducerScope<Unit>): BackendDocumentHostListener {
      // Each call constructs a new listener, so invoking this twice yields two listeners sharing
      // the same file.
      return BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsDocumentSyncStateChangesClosure1x1(virtualFile, scope)
    }
}
