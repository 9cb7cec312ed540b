// Stand-in for the IDE platform: one pass of action updates, asked for presentations and group children.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  /** The updated presentation of the action. */
  suspend fun presentationSuspend(action: AnAction): Presentation

  /** The direct children of the group. */
  suspend fun childrenSuspend(group: ActionGroup): List<AnAction>

  /** The visible children of the group, nested non-popup groups expanded. */
  suspend fun expandSuspend(group: ActionGroup): List<AnAction>
}
