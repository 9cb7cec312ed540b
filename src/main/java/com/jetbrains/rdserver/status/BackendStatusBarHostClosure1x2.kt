package com.jetbrains.rdserver.status

import com.intellij.openapi.wm.impl.status.IdeStatusBarImpl

// When the host service ends, the status bar stops following the guest's editors.
internal class BackendStatusBarHostClosure1x2(private val statusBar: IdeStatusBarImpl) : () -> Unit {
    override fun invoke() {
        statusBar.editorProvider = { null }
    }
}
