package com.jetbrains.rd.ui.bindable.views.listControl.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.getRenderer
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdMultiRenderer
import javax.swing.JComponent
import javax.swing.JLabel

/** The cell renderers of the controls inside a cell, found through their view binders and reset together. */
class RdRendererCache {
  private val used = LinkedHashSet<RdMultiRenderer<*, *>>()

  /** The cell renderer of [control]'s kind, or null when its binder paints no cells. */
  @Suppress("UNCHECKED_CAST")
  fun getByKey(control: BeControl): RdMultiRenderer<JComponent, BeControl>? =
    (control.getRenderer() as? RdMultiRenderer<JComponent, BeControl>)?.also { used.add(it) }

  /** [control] painted as a cell inside [component]; a control without a cell renderer shows as an empty label. */
  fun getComponent(control: BeControl, component: JComponent?, settings: RdCellSettings): JComponent =
    getByKey(control)?.reset(component, control, settings) ?: JLabel()

  fun isEditable(control: BeControl): Boolean = getByKey(control)?.containsEditor(control) ?: false

  fun resetCounter() {
    used.forEach { it.resetCounter() }
  }
}
