/*
 * Turns document-binding changes for one file into bare Unit signals on a producer channel, so
 * collectors only learn that something changed, not what.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.impl.FileDocumentBindingListener
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.channels.ProducerScope

class DocumentBindingListener internal constructor(private val virtualFile: VirtualFile,
                                                   private val scope: ProducerScope<Unit>) :
  FileDocumentBindingListener {
    override fun fileDocumentBindingChanged(document: Document,
                                            oldFile: VirtualFile?,
                                            file: VirtualFile?) {
        // A rebinding from file A to file B signals listeners for A (via oldFile) and for B (via
        // file). A change involving neither sends nothing. A null argument never matches, because
        // virtualFile is non-null.
        val becameBound = file == virtualFile
        val wasBound = oldFile == virtualFile
        if (becameBound || wasBound) scope.trySend(Unit)
    }
}
