package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.utils.BeGridUI
import com.jetbrains.rd.ui.bindable.views.listControl.utils.RdRendererCache
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * The component of one cell: the cell renderer of the cell's control, placed by the column's alignment. [owner] is
 * the list, tree or table the cell belongs to, where known when the renderer is made.
 */
class BeControlsRenderer(val owner: JComponent? = null) : JPanel(BorderLayout()) {
  private val cache = RdRendererCache()

  fun reset(model: BeControl, settings: RdCellSettings, parent: JComponent?, alignment: BeAlignment): BeControlsRenderer {
    removeAll()
    val component = cache.getComponent(model, parent, settings)
    add(component, when (alignment) {
      BeAlignment.Left -> BorderLayout.WEST
      BeAlignment.Right -> BorderLayout.EAST
      BeAlignment.Top -> BorderLayout.NORTH
      BeAlignment.Bottom -> BorderLayout.SOUTH
      else -> BorderLayout.CENTER
    })
    BeGridUI.applyBackground(this, settings, parent?.background, false)
    return this
  }

  fun resetCounter() = cache.resetCounter()

  fun isCellEditable(model: BeControl?): Boolean = model != null && cache.isEditable(model)
}
