/*
 * Predicate that captures a project and an action event and reports whether a given
 * QuickEvaluateHandler is enabled for them, keeping no state between calls.
 */
package com.jetbrains.rdserver.codeInsight

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.impl.evaluate.quick.common.QuickEvaluateHandler

internal class BackendCtrlClickHostGetQuickEvaluateRangeHandlerClosure2(
  private val project: Project,
  private val event: AnActionEvent
) : (QuickEvaluateHandler) -> Boolean {

  override fun invoke(quickEvaluateHandler: QuickEvaluateHandler): Boolean {
    return quickEvaluateHandler.isEnabled(project, event)
  }
}
