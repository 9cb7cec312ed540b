package com.jetbrains.rd.ui.bindable.views.listControl.utils

import com.intellij.ui.awt.RelativePoint
import java.awt.Component
import java.awt.Dimension
import java.awt.Rectangle
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/** Where the selected row of a tree, table or list is: its top-left corner relative to [component], and its size. */
class SelectedItemBounds(val component: Component, val point: RelativePoint, val dimension: Dimension)

/** The bounds of the first selected row of a tree, table or list; null for other components or when nothing is selected. */
fun tryGetSelectedItemBounds(component: Component): SelectedItemBounds? {
  val bounds: Rectangle = when (component) {
    is JTree -> component.selectionPath?.let { component.getPathBounds(it) }
    is JTable -> component.selectedRow.takeIf { it >= 0 }?.let { row ->
      component.getCellRect(row, 0, true).union(component.getCellRect(row, component.columnCount - 1, true))
    }
    is JList<*> -> component.selectedIndex.takeIf { it >= 0 }?.let { component.getCellBounds(it, it) }
    else -> null
  } ?: return null
  return SelectedItemBounds(component, RelativePoint(component, bounds.location), bounds.size)
}
