/*
 * Flips the bound toggle button's checked property each time the mouse is pressed on the listened
 * component.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.jetbrains.ide.model.uiautomation.BeToggleButton
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

class ToggleButtonMouseAdapter(private val value: BeToggleButton) : MouseAdapter() {
  override fun mousePressed(e: MouseEvent?) {
    value.isChecked.set(!value.isChecked.value)
  }
}
