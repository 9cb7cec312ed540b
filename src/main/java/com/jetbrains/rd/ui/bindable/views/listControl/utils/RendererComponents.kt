package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component
import java.awt.Container
import java.awt.Rectangle
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.SwingUtilities

/** This component and its parents up to [root] (included when reached; the outermost parent without it), innermost first. */
fun Component.pathToRoot(root: Component? = null): List<Component> =
  generateSequence(this) { if (it === root) null else it.parent }.toList()

/**
 * The innermost component of a cell's [rendererComponent] under the mouse of [event]: the renderer is laid out in the
 * cell's bounds ([cellBounds], in the coordinates of the event's component) and searched at the event's point.
 */
fun getDeepestRendererComponentByEvent(rendererComponent: Component, cellBounds: Rectangle, event: MouseEvent): JComponent? {
  rendererComponent.setBounds(0, 0, cellBounds.width, cellBounds.height)
  layoutAll(rendererComponent)
  return SwingUtilities.getDeepestComponentAt(rendererComponent, event.x - cellBounds.x, event.y - cellBounds.y) as? JComponent
}

/** The same for a cell of [owner] (the tree or table the event happened in). */
fun getDeepestRendererComponentByEvent(owner: JComponent, rendererComponent: Component, cellBounds: Rectangle, event: MouseEvent): JComponent? {
  val point = SwingUtilities.convertPoint(event.component ?: owner, event.point, owner)
  val local = MouseEvent(owner, event.id, event.`when`, event.modifiersEx, point.x, point.y, event.clickCount, event.isPopupTrigger, event.button)
  return getDeepestRendererComponentByEvent(rendererComponent, cellBounds, local)
}

private fun layoutAll(component: Component) {
  if (component is Container) {
    component.doLayout()
    component.components.forEach { layoutAll(it) }
  }
}
