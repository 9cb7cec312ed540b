/*
 * When invoked, reads a synchronizer's current document text and pairs it with the synchronizer's
 * version in a new VersionedText snapshot. The text is read first, then the version.
 */
package com.jetbrains.rdserver.editors

import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.VersionedText

internal class BackendEditorServicingListenerGetVersionedTextTextClosure(
  private val patchEngineDocumentSynchronizer: PatchEngineDocumentSynchronizer
) : () -> VersionedText {
  override fun invoke(): VersionedText {
    val text = patchEngineDocumentSynchronizer.document.text
    return VersionedText(text, patchEngineDocumentSynchronizer.getVersion())
  }
}
