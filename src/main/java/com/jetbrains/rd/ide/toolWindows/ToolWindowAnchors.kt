package com.jetbrains.rd.ide.toolWindows

import com.intellij.openapi.wm.ToolWindowAnchor
import com.jetbrains.ide.model.uiautomation.BePosition

/** The side a tool window placed at this position is docked at; positions that name no side dock it at the left. */
fun BePosition.toIdeaAnchor(): ToolWindowAnchor = when (this) {
  BePosition.TOP -> ToolWindowAnchor.TOP
  BePosition.BOTTOM -> ToolWindowAnchor.BOTTOM
  BePosition.RIGHT -> ToolWindowAnchor.RIGHT
  BePosition.LEFT, BePosition.DEFAULT, BePosition.CURSOR -> ToolWindowAnchor.LEFT
}
