package com.jetbrains.rd.ui.bindable.views.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * Binds the properties every control has to [component] while [lifetime] lasts: its tooltip (when the model sets
 * one), whether it is shown (Visible) and whether it takes the focus.
 */
fun BeControl.bindDefaultProperties(lifetime: Lifetime, component: JComponent) {
  tooltip.advise(lifetime) { if (it != null) component.toolTipText = it }
  visible.advise(lifetime) { component.isVisible = it == ControlVisibility.Visible }
  focusable.advise(lifetime) { component.isFocusable = it }
}
