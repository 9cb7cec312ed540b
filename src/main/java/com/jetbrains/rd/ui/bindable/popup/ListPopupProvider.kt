/*
 * Handles models whose content is ListPopupContent. It builds the inner content's view under the
 * given lifetime and passes it to createDefaultPopup, just as the default provider does.
 */
package com.jetbrains.rd.ui.bindable.popup

import com.intellij.openapi.project.Project
import com.intellij.ui.popup.AbstractPopup
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.ListPopupContent
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime

class ListPopupProvider : PopupProvider {
  override fun isApplicable(model: BeAbstractPopup): Boolean = model.content is ListPopupContent

  override fun getAbstractPopup(lifetime: Lifetime, project: Project?, model: BeAbstractPopup): AbstractPopup {
    // The cast is unchecked, so this must only run for models that isApplicable accepts.
    val listPopupContent = model.content as ListPopupContent
    val content = listPopupContent.content.getView(lifetime)
    return createDefaultPopup(lifetime, content, model, project)
  }
}
