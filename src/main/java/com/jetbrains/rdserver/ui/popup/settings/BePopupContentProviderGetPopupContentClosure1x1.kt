/*
 * A stateless function object that switches a text element's font style to monospace when that
 * text has settings.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.rd.ui.bedsl.dsl.tryGetSettings

internal object BePopupContentProviderGetPopupContentClosure1x1 : (BeAbstractText) -> Unit {
  override fun invoke(text: BeAbstractText) {
    // If tryGetSettings yields null, nothing is changed.
    text.tryGetSettings()?.fontStyle?.set(BeFontStyle.MONOSPACE) ?: return
  }
}
