package com.jetbrains.rd.platform.colors

import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.RgbColor
import com.jetbrains.rd.ide.model.RgbaColor
import java.awt.Color

/** The AWT color of a protocol color; theme color ids and unknown kinds have none here. */
fun AbstractColor.toColor(): Color? = when (this) {
  is RgbColor -> Color(red, green, blue)
  is RgbaColor -> Color(red, green, blue, alpha)
  else -> null
}

/** The protocol form of an AWT color: with alpha only when it is not opaque. */
fun Color.toModel(): AbstractColor = if (alpha == 255) RgbColor(red, green, blue) else RgbaColor(red, green, blue, alpha)
