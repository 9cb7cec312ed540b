package com.jetbrains.rd.ui.bindable.views.listControl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.JComponent

/** Paints a model of kind [T] in a cell of a tree or table. */
interface ITreeGridRenderer<T : BeControl> {
  fun getRendererComponent(viewModel: T, parent: JComponent, isSelected: Boolean, hasFocus: Boolean): Component

  /** Runs [update] whenever something the cell of [element] shows changes, while [lifetime] lasts; nothing by default. */
  fun addUpdate(element: T, lifetime: Lifetime, update: () -> Unit) {}
}
