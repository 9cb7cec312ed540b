/*
 * Tells listeners that tool windows changed by publishing on the project's message bus, so client
 * tool windows reload.
 */
package com.jetbrains.rdserver.internal

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.ui.viewModel.extraction.ToolWindowViewModelListener

internal class ReloadAllClientToolWindows : DumbAwareAction() {
    override fun actionPerformed(e: AnActionEvent) {
        val project = e.project ?: return

        // syncPublisher calls subscribers synchronously, so they have handled the change before
        // actionPerformed returns.
        project.messageBus.syncPublisher(ToolWindowViewModelListener.TOPIC).toolWindowsChanged()
    }
}
