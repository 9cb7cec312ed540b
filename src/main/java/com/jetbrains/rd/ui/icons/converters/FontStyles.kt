package com.jetbrains.rd.ui.icons.converters

import com.jetbrains.rd.ide.model.FontStyle
import java.awt.Font

/** The AWT font style of a protocol font style; underline and strikeout are not font styles and give PLAIN. */
internal fun FontStyle.toStyle(): Int = when (this) {
  FontStyle.Bold -> Font.BOLD
  FontStyle.Italic -> Font.ITALIC
  else -> Font.PLAIN
}

/** The protocol font style of an AWT font style; bold wins over italic. */
internal fun Int.toFontStyle(): FontStyle = when {
  this and Font.BOLD != 0 -> FontStyle.Bold
  this and Font.ITALIC != 0 -> FontStyle.Italic
  else -> FontStyle.Regular
}
