/*
 * Tags a popup's content component with an integer id stored as a Swing client property and reads
 * it back, and shows popup models through PopupViewControl.
 */
package com.jetbrains.rd.ui.bindable.popup

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.util.lifetime.Lifetime

class PopupUtils {
  companion object {
    private const val POPUP_ID_KEY = "rdPopupId"

    fun putRdPopupId(popup: JBPopup, id: Int) {
      popup.content.putClientProperty(POPUP_ID_KEY, id)
    }

    fun getRdPopupId(popup: JBPopup): Int? {
      // A disposed popup yields null, as does a missing id or a stored value that is not an Int.
      return if (popup.isDisposed) null
      else popup.content.getClientProperty(POPUP_ID_KEY) as? Int
    }

    fun BeAbstractPopup.showPopup(project: Project?, lifetime: Lifetime) {
      // Shows the popup with isReflection set to false.
      showPopup(project, lifetime, false)
    }

    fun BeAbstractPopup.showPopup(project: Project?, lifetime: Lifetime, isReflection: Boolean) {
      PopupViewControl(lifetime, project, this, isReflection).showPopup()
    }
  }
}
