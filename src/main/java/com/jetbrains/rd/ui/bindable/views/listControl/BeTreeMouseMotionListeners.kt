package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.ui.TableUtil
import java.awt.event.MouseEvent
import java.awt.event.MouseMotionAdapter

/** Selects the row of the tree under the mouse while it moves (for trees that select on mouse over). */
class TreeMouseMotionListener(private val tree: BeTree) : MouseMotionAdapter() {
  override fun mouseMoved(e: MouseEvent) {
    val row = tree.rowAtPoint(e.point)
    if (row < 0 || tree.isRowSelected(row)) return
    tree.setSelectionRow(row)
  }
}

/** Selects the row of the table under the mouse while it moves (for tables that select on mouse over). */
class TreeTableMouseMotionListener(private val table: BeTreeTable) : MouseMotionAdapter() {
  override fun mouseMoved(e: MouseEvent) {
    val row = table.rowAtPoint(e.point)
    if (row < 0 || table.isRowSelected(row)) return
    TableUtil.selectRows(table, intArrayOf(row))
  }
}
