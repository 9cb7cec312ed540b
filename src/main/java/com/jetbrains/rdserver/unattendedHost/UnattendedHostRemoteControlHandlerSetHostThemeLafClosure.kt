package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
import com.intellij.openapi.editor.colors.EditorColorsScheme

class UnattendedHostRemoteControlHandlerSetHostThemeLafClosure(uiTheme: UITheme, private val scheme: EditorColorsScheme?) :
  UIThemeLookAndFeelInfoImpl(uiTheme) {

  // The editor scheme is only reported while the host manager has a theme set.
  override fun getEditorSchemeId(): String? {
    if (UnattendedHostManager.getHostThemeName() == null) return null
    val editorScheme = scheme ?: return null
    return editorScheme.name
  }
}
