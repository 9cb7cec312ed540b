/*
 * Implements a function from a RectangleModel to Unit that expands a ToolbarComboWidget for a
 * remote client. It converts the rectangle with fromModel, then builds a synthetic mouse event
 * inside BackendClientComponentHost.withScreenBounds and passes it to doExpand.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.wm.impl.ToolbarComboWidget
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.platform.codeWithMe.toolWindow.fromModel
import com.jetbrains.rdserver.ui.BackendClientComponentHost
import java.awt.event.MouseEvent

internal class ToolbarComboWidgetConverterConvertControlClosure1x3(private val component: ToolbarComboWidget) : (RectangleModel) -> Unit {
  override fun invoke(bounds: RectangleModel) {
    // only the first id is used for the expand event
    val ids = intArrayOf(
      MouseEvent.MOUSE_ENTERED,
      MouseEvent.MOUSE_PRESSED,
      MouseEvent.MOUSE_RELEASED,
      MouseEvent.MOUSE_CLICKED
    )
    // doExpand runs only inside this block, so the widget is handled with the converted client
    // bounds while the event fires.
    BackendClientComponentHost.getInstance().withScreenBounds(component, bounds.fromModel()) {
      // create mouse event for ToolbarComboWidget.doExpand
      val firstId = ids.first()
      val when_ = System.currentTimeMillis()

      val modifiers = 0
      // The event sits at 0,0 relative to the widget, with no modifier keys and one BUTTON1 click,
      // making it a plain left click.
      val x = 0
      val y = 0
      val clickCount = 1
      val popupTrigger = false
      val button = MouseEvent.BUTTON1

      val event = MouseEvent(component, firstId, when_, modifiers, x, y, clickCount, popupTrigger, button)
      component.doExpand(event)
    }
  }
}
