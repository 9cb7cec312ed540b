package com.jetbrains.rdserver.status

import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManager

// The status bar describes the guest's editor rather than the host's: the first editor the guest has open.
internal class BackendStatusBarHostClosure1x1(private val guestFileEditorManager: GuestFileEditorManager) : () -> FileEditor? {
    override fun invoke(): FileEditor? =
        guestFileEditorManager.openFiles.firstNotNullOfOrNull { guestFileEditorManager.getComposite(it)?.allEditors?.firstOrNull() }
}
