/*
 * Fires a ToolbarSplitButton's main action for a remote client. Inside withScreenBounds, using the
 * rectangle converted by fromModel, it builds one ActionEvent sourced from the button and delivers
 * it to every listener in model.actionListeners.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.wm.impl.ToolbarSplitButton
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.platform.codeWithMe.toolWindow.fromModel
import com.jetbrains.rdserver.ui.BackendClientComponentHost
import java.awt.event.ActionEvent

internal class ToolbarSplitButtonConverterConvertControlClosure1x3(private val component: ToolbarSplitButton) : (RectangleModel) -> Unit {

  override fun invoke(bounds: RectangleModel) {
    BackendClientComponentHost.getInstance().withScreenBounds(component, bounds.fromModel()) {
      val myAction = component
      val myActionCommand = null
      val myWhen = System.currentTimeMillis()
      val myModifiers = 0

      // The same event instance is shared by all listeners.
      val event = ActionEvent(myAction, 0, myActionCommand, myWhen, myModifiers)
      component.model.actionListeners.forEach {
        it.actionPerformed(event)
      }
    }
  }
}
