/*
 * Helpers for BeControl UI automation: build hierarchy ids and store them on Swing components,
 * resolve a composite id back to a component in a tool window, map BePosition to and from balloon
 * positions, undo IDE scaling and clamp points into rectangles. setHierarchyId builds paths of
 * class names, while tryGetControl matches uniqueId values held in component client properties.
 */
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.ide.model.uiautomation.CompositeUIElementId
import com.jetbrains.ide.model.uiautomation.UIAutomationInteractionModel
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.ToolWindowComponentId
import com.jetbrains.rd.ide.model.ToolWindowModel
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.util.reactive.valueOrDefault

import java.awt.Point
import java.awt.Rectangle

import javax.swing.JComponent

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class BeUtil {
  companion object {
    /**
     * Returns the class name when the control is the parent itself, null when it is not among the
     * parent's descendants, and otherwise an ownerless composite id whose path holds the uniqueId
     * of each element descendants() yields before this control and then its own; a missing
     * uniqueId gives "-1".
     */
    fun BeControl.getHierarchyId(parent: BeControl): ComponentId? {
      if (parent == this) {
        return UIElementId(this::class.java.simpleName)
      }

      val parents = parent.descendants()

      if (!parents.contains(this)) {
        return null
      }

      val pathToChild = parents.takeWhile { it != this }.plus(this).map { UIElementId(it.uniqueId.valueOrDefault(-1).toString()) }.toList()
      return CompositeUIElementId(null, pathToChild)
    }

    /**
     * Appends this control's class name to the parent id: a composite parent keeps its owner and
     * path, a simple parent P gives [P, name], null gives just the name, and any other id becomes
     * the owner of a one-element path.
     */
    fun JComponent.setHierarchyId(parentId: ComponentId?, currentControl: BeControl): ComponentId? {
      val newCompositeId = when (parentId) {
        is CompositeUIElementId -> {
          val currentIds = parentId.pathToChild?.toMutableList() ?: mutableListOf()
          currentIds.add(UIElementId(currentControl::class.java.simpleName))
          CompositeUIElementId(parentId.ownerId, currentIds)
        }
        is UIElementId -> {
          val currentIds = mutableListOf(parentId)
          currentIds.add(UIElementId(currentControl::class.java.simpleName))
          CompositeUIElementId(null, currentIds)
        }
        null -> UIElementId(currentControl::class.java.simpleName)
        else -> CompositeUIElementId(parentId, mutableListOf(UIElementId(currentControl::class.java.simpleName)))
      }
      putClientProperty("BE_CONTROL_HIERARCHY_ID", newCompositeId)
      return newCompositeId
    }

    /**
     * Only composite ids owned by a ToolWindowComponentId resolve, and the tool window must be
     * known to the project and to one of the two models, else null.
     */
    fun ComponentId.tryGetControl(project: Project, model: UIAutomationInteractionModel, toolwindowModel: ToolWindowModel): JComponent? {
      if (this !is CompositeUIElementId) return null
      if (ownerId !is ToolWindowComponentId) return null
      val toolWindowId = ownerId.id
      val toolWindow = ToolWindowManager.getInstance(project).getToolWindow(toolWindowId) ?: return null
      val beToolWindow = model.activeToolWindows.firstOrNull { it.controlId.value == toolWindowId }
                         ?: toolwindowModel.availableToolWindows[toolWindowId]?.toolWindow
                         ?: return null

      // Find the component whose attached controls carry the last id in the path
      return UIUtil.uiTraverser(toolWindow.component).firstOrNull { component ->
        val controls = (component as? JComponent)?.getClientProperty("BE_CONTROL_MODELS") as? List<*>
        // A match needs the last path id to equal a control's uniqueId in string form, as
        // getHierarchyId writes it.
        controls?.any { (it as? BeControl)?.uniqueId?.valueOrNull?.toString() == pathToChild?.last()?.id } == true
      } as? JComponent
    }

    /**
     * Other values fall back to above, matching toBePosition's TOP default.
     */
    fun BePosition.toBalloonPosition(): Balloon.Position =
      when (this) {
        BePosition.LEFT -> Balloon.Position.atLeft
        BePosition.TOP -> Balloon.Position.above
        BePosition.RIGHT -> Balloon.Position.atRight
        BePosition.BOTTOM -> Balloon.Position.below
        else -> Balloon.Position.above
      }

    fun Balloon.Position?.toBePosition(): BePosition =
      when (this) {
        Balloon.Position.below -> BePosition.BOTTOM
        Balloon.Position.above -> BePosition.TOP
        Balloon.Position.atLeft -> BePosition.LEFT
        Balloon.Position.atRight -> BePosition.RIGHT
        else -> BePosition.TOP
      }

    /**
     * At scale 2.0, descale(25) is 12.5, which rounds to 13.
     */
    fun descale(i: Int) = descale(i.toFloat()).roundToInt()
    private fun descale(i: Float) = i / JBUIScale.scale(1f)

    /**
     * Clamping allows the right and bottom edges, which contains() excludes; in (0, 0, 100, 50),
     * point (150, -10) becomes (100, 0).
     */
    fun Point.fitTo(rectangle: Rectangle): Point {
      if (rectangle.contains(this)) {
        return this
      }
      else {
        val correctedX = min(max(x, rectangle.x), rectangle.getX().toInt() + rectangle.width)
        val correctedY = min(max(y, rectangle.y), rectangle.getY().toInt() + rectangle.height)
        return Point(correctedX, correctedY)
      }
    }
  }
}
