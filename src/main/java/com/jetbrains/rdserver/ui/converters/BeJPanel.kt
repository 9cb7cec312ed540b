package com.jetbrains.rdserver.ui.converters

import com.intellij.uiDesigner.core.GridConstraints
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.awt.GridBagConstraints
import java.awt.GridBagLayout

/** Turns a panel's layout into grid models for the client of [trackOptions], kept in step while [lifetime] lasts. */
internal class BeJPanel(val trackOptions: TrackOptions, val lifetime: Lifetime) {

  /**
   * Whether a cell of a form layout takes the spare room: its component fills the cell along the axis and wants to grow.
   * [isHorizontal] false asks about the width of a cell within a row, true about its height.
   */
  fun shouldFill(fill: Int, hSizePolicy: Int, isHorizontal: Boolean): Boolean {
    val axisFill = if (isHorizontal) GridConstraints.FILL_VERTICAL else GridConstraints.FILL_HORIZONTAL
    return fill and axisFill != 0 && hSizePolicy and GridConstraints.SIZEPOLICY_WANT_GROW != 0
  }

  /** [beControl] with the minimum, preferred and maximum sizes the form layout sets for its component (-1 = not set). */
  fun withSizeConstraints(beControl: BeControl, constraint: GridConstraints): BeControl {
    var control = beControl
    val min = constraint.myMinimumSize
    if (min.width >= 0 || min.height >= 0) control = control.withMinSize(min.width, min.height)
    val preferred = constraint.myPreferredSize
    if (preferred.width >= 0 || preferred.height >= 0) control = control.withPreferredSize(preferred.width, preferred.height)
    val max = constraint.myMaximumSize
    if (max.width >= 0 || max.height >= 0) control = control.withMaxSize(max.width, max.height)
    return control
  }

  /**
   * The cells of a grid-bag panel by row and column: each component with its constraints (grid position resolved) sits
   * in its first cell; cells it spans and empty cells are null. Hidden components are left out.
   */
  class GridBagLayoutConverter(layout: GridBagLayout, components: List<Component>) {
    val grid: List<List<Pair<Component, GridBagConstraints>?>>

    init {
      val placed = mutableListOf<Pair<Component, GridBagConstraints>>()
      var x = 0
      var y = 0
      for (component in components) {
        if (!component.isVisible) continue
        val constraints = layout.getConstraints(component)
        if (constraints.gridy != GridBagConstraints.RELATIVE) y = constraints.gridy
        x = if (constraints.gridx != GridBagConstraints.RELATIVE) constraints.gridx
            else if (constraints.gridy != GridBagConstraints.RELATIVE && placed.none { it.second.gridy == y }) 0 else x
        constraints.gridx = x
        constraints.gridy = y
        placed.add(component to constraints)
        if (constraints.gridwidth == GridBagConstraints.REMAINDER) {
          x = 0
          y++
        }
        else {
          x += maxOf(constraints.gridwidth, 1)
        }
      }
      val columns = placed.maxOfOrNull { it.second.gridx + 1 } ?: 0
      val rows = placed.maxOfOrNull { it.second.gridy + 1 } ?: 0
      val cells = List(rows) { arrayOfNulls<Pair<Component, GridBagConstraints>>(columns) }
      for (cell in placed) cells[cell.second.gridy][cell.second.gridx] = cell
      grid = cells.map { it.toList() }
    }

    val rowCount: Int get() = grid.size

    val columnCount: Int get() = grid.firstOrNull()?.size ?: 0

    fun getRow(rowIndex: Int): List<Pair<Component, GridBagConstraints>?> = grid[rowIndex]

    /** The largest horizontal weight of the components in the column. */
    fun getColumnWeight(columnIndex: Int): Double = grid.maxOfOrNull { it.getOrNull(columnIndex)?.second?.weightx ?: 0.0 } ?: 0.0
  }
}

/** Whether the empty cell at [columnIndex], [rowIndex] is covered by a component above it spanning several rows. */
internal fun isCellFilledFromAbove(converter: BeJPanel.GridBagLayoutConverter, layout: GridBagLayout, columnIndex: Int, rowIndex: Int): Boolean {
  for (row in 0..<rowIndex) {
    for (cell in converter.getRow(row)) {
      val constraints = cell?.second ?: continue
      val x = constraints.gridx
      val width = if (constraints.gridwidth == GridBagConstraints.REMAINDER) converter.columnCount - x else maxOf(constraints.gridwidth, 1)
      if (columnIndex !in x..<x + width) continue
      val height = if (constraints.gridheight == GridBagConstraints.REMAINDER) converter.rowCount - row
                   else maxOf(constraints.gridheight, 1)
      if (rowIndex < row + height) return true
    }
  }
  return false
}

/** The model of [component]: the same as [Component.toBeModel]. */
internal fun toBeModel(component: Component, trackSize: TrackOptions, lifetime: Lifetime): BeControl =
  component.toBeModel(trackSize, lifetime)
