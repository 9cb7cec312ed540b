/*
 * Builds a list popup for models whose content is ActionPopupContent. The root step comes from
 * ActionPopupLineStep, and every row is drawn by an RdCellRenderer with stretch alignment.
 */
package com.jetbrains.rd.ui.bindable.popup

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.ui.popup.list.ListPopupImpl
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.rd.ide.model.ActionPopupContent
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdCellRenderer
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.ListCellRenderer

class ActionPopupProvider : PopupProvider {
  override fun isApplicable(model: BeAbstractPopup): Boolean = model.content is ActionPopupContent

  override fun getAbstractPopup(lifetime: Lifetime, project: Project?, model: BeAbstractPopup): JBPopup {
    // The cast is unchecked, so callers must first get true from isApplicable for this model, or a
    // ClassCastException is thrown.
    val popupContent = model.content as ActionPopupContent
    val popupStep = popupContent.step
    val step = ActionPopupLineStep(lifetime, popupStep, model)
    // A new renderer is made each time the popup asks for one.
    val rendererProvider = { RdCellRenderer(listOf(BeAlignment.Stretch)) }
    return object : ListPopupImpl(project, step) {
      override fun getListElementRenderer(): ListCellRenderer<*> = rendererProvider()
    }.also {
      (it as? ListPopupImpl)?.let{ it.maxRowCount = popupStep.visibleRowsCount.value }
    }
  }
}
