/*
 * Mirrors a backend split button model onto a Swing ToolbarSplitButton, syncing text and icons as
 * the combo button does. It reports its two parts separately: an action fires doAction and an
 * expand fires doExpand, each carrying the button's screen bounds.
 */
package com.jetbrains.rd.ui.bindable.views

import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.wm.impl.DefaultToolbarSplitButtonModel
import com.intellij.openapi.wm.impl.ToolbarSplitButton
import com.jetbrains.ide.model.uiautomation.BeToolbarSplitButton
import com.jetbrains.rd.ui.bedsl.extensions.getExtended
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.ui.bindableUi.views.utils.toModel
import java.awt.Rectangle

private class BackendToolbarSplitButton(lifetime: Lifetime, private val viewModel: BeToolbarSplitButton):
  ToolbarSplitButton(DefaultToolbarSplitButtonModel()) {
  init {
    // Read once here and passed to every icon conversion below.
    val mainToolbar = viewModel.getExtended<String>("place") == ActionPlaces.MAIN_TOOLBAR

    viewModel.text.advise(lifetime) { text = it }

    viewModel.leftIcons.advise(lifetime) { leftIcons = viewModel.leftIcons.map { it.fromModel(mainToolbar) } }
    viewModel.rightIcons.advise(lifetime) { rightIcons = viewModel.rightIcons.map { it.fromModel(mainToolbar) } }

    model.addActionListener {
      viewModel.doAction.fire(componentScreenBounds)
    }

    model.addExpandListener {
      viewModel.doExpand.fire(componentScreenBounds)
    }
  }

  /**
   * Builds a fresh Rectangle on each read, so each signal gets the bounds at the moment it fires.
   */
  private val componentScreenBounds get() = Rectangle(locationOnScreen, size).toModel()
}
