package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.ui.PopupHandler
import com.intellij.ui.treeStructure.Tree
import com.intellij.ui.treeStructure.treetable.TreeTable
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Point
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.event.TableModelEvent
import javax.swing.event.TreeSelectionEvent

/** The component an event came from and the tree inside it: a tree table's tree, or the tree itself. */
internal fun getComponentAndTree(source: Any?): Pair<JComponent, JTree> = when (source) {
  is TreeTable -> source to source.tree
  is JTree -> source to source
  else -> error("Not a tree or a tree table: $source")
}

/** The node of the row at [point], or null when no row is there. */
internal fun TreeTable.nodeAtPoint(point: Point): Any? {
  val row = rowAtPoint(point)
  if (row < 0) return null
  return tree.getPathForRow(convertRowIndexToModel(row))?.lastPathComponent
}

/** The row at [point] (anywhere across the row's height), or -1 when no row is there. */
internal fun Tree.rowAtPoint(point: Point): Int {
  val row = getClosestRowForLocation(point.x, point.y)
  val bounds = getRowBounds(row) ?: return -1
  if (point.y < bounds.y || point.y >= bounds.y + bounds.height) return -1
  return row
}

/** The node of the row at [point] (anywhere across the row's height), or null when no row is there. */
internal fun Tree.nodeAtPoint(point: Point): Any? {
  val row = rowAtPoint(point)
  if (row < 0) return null
  return getPathForRow(row)?.lastPathComponent
}

/** Indentation for trace logs: two spaces per tree level. */
internal fun spaces(level: Int): String = "  ".repeat(level)

internal fun TreeSelectionEvent.toLog(): String =
  paths.indices.joinToString(", ") { i -> (if (isAddedPath(i)) "+" else "-") + paths[i].lastPathComponent }

internal fun TableModelEvent.toLog(): String {
  val kind = when (type) {
    TableModelEvent.INSERT -> "insert"
    TableModelEvent.DELETE -> "delete"
    else -> "update"
  }
  return "$kind rows $firstRow..$lastRow column $column"
}

/** Shows the backend's action group [groupId] as this component's context menu while [lifetime] lasts. */
internal fun JComponent.addBackendContextMenu(lifetime: Lifetime, groupId: String) {
  val handler = PopupHandler.installPopupHandler(this, groupId, BACKEND_CONTEXT_MENU_PLACE)
  lifetime.onTermination { removeMouseListener(handler) }
}

private const val BACKEND_CONTEXT_MENU_PLACE = "BeTreeOrTableContextMenu"
