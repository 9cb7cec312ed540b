/*
 * A shared predicate that returns true only when its argument is an ActionGroup; null and every
 * other type yield false.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup

class BackendAsyncActionUpdateHostCheckResultForTargetGroupInlinedFilterIsInstanceClosure : (Any?) -> Boolean {
  override fun invoke(it: Any?): Boolean = it is ActionGroup

  companion object {
    @JvmField
    val INSTANCE = BackendAsyncActionUpdateHostCheckResultForTargetGroupInlinedFilterIsInstanceClosure()
  }
}
