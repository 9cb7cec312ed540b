/*
 * Adapts the manager's action filter into a plain predicate over actions, binding the converter
 * and options once so each call passes only the action.
 */
package com.jetbrains.rdserver.ui.actionPopupMenu

import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.rdserver.actions.BackendActionConverter

internal class BackendActionManagerCreateActionPopupMenuGetComponentShowClosure1x1x1x1(
  private val manager: BackendActionManager,
  private val converter: BackendActionConverter,
  private val options: BackendActionConverter.Options
) : (AnAction) -> Boolean {
  override fun invoke(p1: AnAction): Boolean = manager.actionFilter(p1, converter, options)
}
