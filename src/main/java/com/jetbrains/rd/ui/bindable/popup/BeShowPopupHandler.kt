/*
 * Extension point for handlers that place and show a JBPopup for a backend position context. The
 * companion hands the popup to the first registered handler that accepts the context and reports
 * whether any handler took it.
 */
package com.jetbrains.rd.ui.bindable.popup

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext

interface BeShowPopupHandler {
  companion object {
    val EP_NAME: ExtensionPointName<BeShowPopupHandler> = ExtensionPointName("com.intellij.rd.beShowPopupHandler")

    fun showPopup(popup: JBPopup, context: BePopupPositionContext?): Boolean {
      // False means no handler matched, so the caller must show the popup itself.
      val handler = EP_NAME.findFirstSafe { it.isApplicable(context) } ?: return false
      handler.showPopup(popup, context)
      return true
    }
  }

  fun showPopup(popup: JBPopup, context: BePopupPositionContext?)

  fun isApplicable(context: BePopupPositionContext?): Boolean
}
