/*
 * Defines an open action that stays available during indexing (DumbAware), runs its update checks
 * on a background thread, and does nothing when invoked; subclasses inherit all three.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware

open class BaseChangeUiAction : AnAction(), DumbAware {
    override fun getActionUpdateThread(): ActionUpdateThread {
        // With BGT, update() must not touch Swing components directly.
        return ActionUpdateThread.BGT
    }

    override fun actionPerformed(e: AnActionEvent) {
        // Do nothing on action performed
    }
}
