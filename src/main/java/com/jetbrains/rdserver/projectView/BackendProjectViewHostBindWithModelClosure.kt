/*
 * Captures a manager and tool window as a no-argument callback for code that accepts a plain
 * function.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.openapi.wm.ToolWindow
import com.jetbrains.rdserver.toolWindow.BackendServerToolWindowManager

internal class BackendProjectViewHostBindWithModelClosure(
    private val backendManager: BackendServerToolWindowManager,
    private val toolWindow: ToolWindow
) : () -> Unit {
    override fun invoke() {
        // Passes true here, while the otherwise identical sibling closure passes false.
        backendManager.forceShowing(toolWindow, true)
    }
}
