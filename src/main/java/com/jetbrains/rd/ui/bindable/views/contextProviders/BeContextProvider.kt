package com.jetbrains.rd.ui.bindable.views.contextProviders

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ex.WindowManagerEx
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import java.awt.Dimension
import java.awt.Point

/** Turns a popup position the other side gives into a point on this side's screen. */
object BeContextProvider {
  /**
   * The context's point relative to the focused component of [project] (or the last focused window), moved left and
   * up as far as needed for a popup of [preferredSize] to stay inside it; null when no component has the focus.
   */
  fun getPointFromContext(project: Project?, context: BePopupPositionComponentContext, preferredSize: Dimension): RelativePoint? {
    val windowManager = WindowManagerEx.getInstanceEx()
    val owner = windowManager.getFocusedComponent(project) ?: windowManager.mostRecentFocusedWindow ?: return null
    val x = minOf(context.point.x, owner.width - preferredSize.width).coerceAtLeast(0)
    val y = minOf(context.point.y, owner.height - preferredSize.height).coerceAtLeast(0)
    return RelativePoint(owner, Point(x, y))
  }
}
