/*
 * Mirrors a backend combo button model onto a Swing ToolbarComboButton. Text and icons flow from
 * the model into the component through subscriptions that end with the lifetime, and each click
 * flows back as a doAction signal carrying the button's screen bounds.
 */
package com.jetbrains.rd.ui.bindable.views

import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.wm.impl.DefaultToolbarComboButtonModel
import com.intellij.openapi.wm.impl.ToolbarComboButton
import com.jetbrains.ide.model.uiautomation.BeToolbarComboButton
import com.jetbrains.rd.ui.bedsl.extensions.getExtended
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.ui.bindableUi.views.utils.toModel
import java.awt.Rectangle

private class BackendToolbarComboButton(lifetime: Lifetime, private val viewModel: BeToolbarComboButton):
  ToolbarComboButton(DefaultToolbarComboButtonModel()) {
  init {
    // Computed once at construction, so both icon mappings below use the same flag.
    val mainToolbar = viewModel.getExtended<String>("place") == ActionPlaces.MAIN_TOOLBAR

    viewModel.text.advise(lifetime) { text = it }

    // The handler ignores the change event and re-maps the whole list, so any edit rebuilds every
    // left icon.
    viewModel.leftIcons.advise(lifetime) { leftIcons = viewModel.leftIcons.map { it.fromModel(mainToolbar) } }
    viewModel.rightIcons.advise(lifetime) { rightIcons = viewModel.rightIcons.map { it.fromModel(mainToolbar) } }

    model.addActionListener {
      viewModel.doAction.fire(componentScreenBounds)
    }
  }

  /**
   * Recomputed on each read, and locationOnScreen requires the component to be showing.
   */
  private val componentScreenBounds get() = Rectangle(locationOnScreen, size).toModel()
}
