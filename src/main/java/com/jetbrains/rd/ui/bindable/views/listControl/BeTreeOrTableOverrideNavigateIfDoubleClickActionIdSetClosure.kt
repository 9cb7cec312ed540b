/*
 * Runs a backend action on a double click, with the data context of the component the handler
 * belongs to.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import java.awt.Component
import java.awt.event.MouseEvent

/** Runs the backend's double-click [action] in the context of [component] instead of the line's own signal. */
internal class BeTreeOrTableOverrideNavigateIfDoubleClickActionIdSetClosure(private val action: AnAction,
                                                                          private val component: Component) : (MouseEvent) -> Unit {
  override fun invoke(event: MouseEvent) {
    val dataContext = DataManager.getInstance().getDataContext(component)
    // The event is built from the mouse event, a fixed place and that component's data context, so
    // the action sees the click and the component's data.
    action.actionPerformed(AnActionEvent.createFromAnAction(action, event, PLACE, dataContext))
  }

  companion object {
    private const val PLACE = "BeTreeOrTableDoubleClick"
  }
}
