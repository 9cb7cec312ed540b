package com.jetbrains.rd.ui.bindable.views.listControl.utils

import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import java.awt.Color
import javax.swing.JComponent
import javax.swing.UIManager

/** Colours of the cells of lists, trees and tables. */
object BeGridUI {
  fun getForeground(isSelected: Boolean, hasFocus: Boolean): Color =
    (if (isSelected && hasFocus) UIManager.getColor("Table.selectionForeground") else UIManager.getColor("Table.foreground"))
    ?: Color.BLACK

  fun getBackground(isSelected: Boolean, hasFocus: Boolean): Color =
    if (isSelected) UIUtil.getTableSelectionBackground(hasFocus) else UIUtil.getTableBackground()

  /**
   * Paints [component] as a cell: a selected cell (of an opaque or highlighted row) takes the selection colour, any
   * other the given [background]; a cell that is not opaque stays see-through, as does any when [transparent].
   */
  fun applyBackground(component: JComponent, settings: RdCellSettings, background: Color?, transparent: Boolean) {
    val selected = settings.isSelected && (settings.isOpaque || settings.highlight)
    val color = if (selected) getBackground(true, settings.hasFocus) else background
    if (color != null) component.background = color
    component.isOpaque = !transparent && color != null && (settings.isOpaque || selected)
  }
}
