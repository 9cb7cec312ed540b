package com.jetbrains.rd.ui.util

import java.awt.Color

private fun luminance(c: Color): Double {
  fun ch(v: Int): Double { val s = v / 255.0; return if (s <= 0.03928) s / 12.92 else Math.pow((s + 0.055) / 1.055, 2.4) }
  return 0.2126 * ch(c.red) + 0.7152 * ch(c.green) + 0.0722 * ch(c.blue)
}

private fun contrastRatio(a: Color, b: Color): Double {
  val la = luminance(a); val lb = luminance(b)
  return (maxOf(la, lb) + 0.05) / (minOf(la, lb) + 0.05)
}

/**
 * [foreground] as is, unless [addContrastIfNeeded] is set and it is hard to read on [background]:
 * then it is darkened or lightened (away from the background) until it reads.
 */
fun getContrastedForegroundIfNotThemed(background: Color, foreground: Color, addContrastIfNeeded: Boolean): Color {
  if (!addContrastIfNeeded) return foreground
  var fg = foreground
  val darken = luminance(background) > 0.5
  var steps = 0
  while (contrastRatio(background, fg) < 3.0 && steps++ < 20) {
    fg = if (darken) fg.darker() else Color(minOf(255, fg.red + 26), minOf(255, fg.green + 26), minOf(255, fg.blue + 26), fg.alpha)
  }
  return fg
}
