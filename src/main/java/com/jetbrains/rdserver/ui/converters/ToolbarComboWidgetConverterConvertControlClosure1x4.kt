/*
 * Notifies a ToolbarComboWidget's press listeners directly. It builds one ActionEvent with the
 * widget as source, id 0, a null command and no modifiers, then passes it to each entry in
 * pressListeners in order.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.wm.impl.ToolbarComboWidget
import java.awt.event.ActionEvent

internal class ToolbarComboWidgetConverterConvertControlClosure1x4(private val component: ToolbarComboWidget) : (Int) -> Unit {
  override fun invoke(clientId: Int) {
    val myAction = component
    val myActionCommand = null
    val myWhen = System.currentTimeMillis()
    val myModifiers = 0

    val event = ActionEvent(myAction, 0, myActionCommand, myWhen, myModifiers)
    component.pressListeners.forEach {
      it.actionPerformed(event)
    }
  }
}
