package com.jetbrains.rd.ui.bindable.views.listControl

import com.jetbrains.ide.model.uiautomation.BeControl
import java.awt.Component
import javax.swing.JComponent

/** Paints a model of kind [T] in a cell of a tree or table. */
interface ITreeGridRenderer<T : BeControl> {
  fun getRendererComponent(viewModel: T, parent: JComponent, isSelected: Boolean, hasFocus: Boolean): Component
}
