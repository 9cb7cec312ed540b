/*
 * Converts AWT balloon border and fill colors into model colors, sending theme color ids when a
 * color equals the current theme or message-type default, and literal values otherwise.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.ui.MessageType
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.ColorId
import com.jetbrains.rd.ide.model.ThemeColorId
import com.jetbrains.rd.platform.colors.toModel

import java.awt.Color

fun encodeBorderColor(borderColor: Color): AbstractColor {
  // try to use default colors instead of actual values

  return if (borderColor == JBUI.CurrentTheme.Tooltip.borderColor()) {
    // Color equality compares values, so any color matching the tooltip border maps to this id.
    ThemeColorId(ColorId.BalloonBorder)
  }
  else borderColor.toModel()
}

fun encodeFillColor(fillColor: Color): AbstractColor {
  // try to use default colors instead of actual values

  return when (fillColor) {
    // If two message types share a background, the first matching branch wins.
    MessageType.INFO.popupBackground -> ThemeColorId(ColorId.PopupInformationBg)
    MessageType.WARNING.popupBackground -> ThemeColorId(ColorId.PopupWarningBg)
    MessageType.ERROR.popupBackground -> ThemeColorId(ColorId.PopupErrorBg)
    else -> fillColor.toModel()
  }
}
