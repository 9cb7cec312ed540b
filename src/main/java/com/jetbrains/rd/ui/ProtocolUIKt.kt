/*
 * Converts rich-text models into plain strings or inline-styled HTML. The HTML path goes from a
 * block's lines to each line's parts, and each part becomes one span appended to a single shared
 * StringBuilder. Splitting by gray color separates a trailing gray suffix from the leading text.
 */
package com.jetbrains.rd.ui

import com.intellij.openapi.util.text.StringUtil
import com.intellij.ui.ColorUtil
import com.jetbrains.rd.ide.model.EffectStyle
import com.jetbrains.rd.ide.model.FontStyle
import com.jetbrains.rd.ide.model.RgbColor
import com.jetbrains.rd.ide.model.RichTextBlockModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.ui.util.getContrastedForegroundIfNotThemed
import org.jetbrains.annotations.Nls
import java.awt.Color

/**
 * A color counts as gray when all channels are equal, excluding pure black and pure white.
 */
fun RgbColor.isGrayed(): Boolean {
  return red == green && green == blue && red < 255 && red > 0
}

@Nls
fun RichTextModel.toSimpleText(): String {
  return parts.joinToString(separator = "") { it.text }
}

/**
 * Returns the non-gray text and the gray text after it. A color that is not an RgbColor counts as
 * non-gray. For black "foo" then gray "bar", the result is ("foo", "bar").
 */
fun RichTextModel.splitByGrayColor(): Pair<String, String> {
  val appender = StringBuilder()
  val grayBuilder = StringBuilder()

  for (part in parts) {
    val foregroundColor = part.foregroundColor as? RgbColor
    if (foregroundColor != null && foregroundColor.isGrayed()) {
      grayBuilder.append(part.text)
    }
    else {
      // A non-gray part after gray text means the gray is not purely trailing. In that case the
      // whole joined text is returned with an empty second half, so gray "a" then red "b" gives
      // ("ab", "").
      if (grayBuilder.isNotEmpty()) return toSimpleText() to ""
      appender.append(part.text)
    }
  }

  return appender.toString() to grayBuilder.toString()
}

fun RichTextModel.toHtml(stringBuilder: StringBuilder, bgColor: Color) {
  for (part in this.parts) {
    stringBuilder.append("<span style=\"")

    // The background is written on every span, even when the part has no foreground.
    stringBuilder.append("background-color:").append(ColorUtil.toHtmlColor(bgColor)).append(";")

    val fgColor = part.foregroundColor?.toColor()

    if (fgColor != null) {
      val contrastedFgColor = getContrastedForegroundIfNotThemed(bgColor, fgColor, true)
      stringBuilder.append("color:").append(ColorUtil.toHtmlColor(contrastedFgColor)).append(';')
    }

    val effectStyle = part.effectStyle
    if (effectStyle != EffectStyle.None) {
      // Both underline kinds become the same CSS underline, and any other non-None effect throws.
      when (effectStyle) {
        EffectStyle.StraightUnderline -> stringBuilder.append("text-decoration: underline;")
        EffectStyle.WeavyUnderline -> stringBuilder.append("text-decoration: underline;")
        EffectStyle.StrikeOut -> stringBuilder.append("text-decoration: line-through;")
        else -> throw IllegalArgumentException("$effectStyle is unsupported effect.")
      }
    }

    val fs = part.fontStyle
    // Each check compares the whole style by equality, so this adds at most one declaration per
    // part.
    if (fs != FontStyle.Regular) {
      if (fs == FontStyle.Bold) {
        stringBuilder.append("font-weight: bold;")
      }
      if (fs == FontStyle.Italic) {
        stringBuilder.append("font-style: italic;")
      }
      if (fs == FontStyle.Strikeout) {
        stringBuilder.append("text-decoration: line-through;")
      }
      if (fs == FontStyle.Underline) {
        stringBuilder.append("text-decoration: underline;")
      }
    }

    // Part text is XML-escaped, so markup characters in it show as literal text.
    stringBuilder.append("\">").append(StringUtil.escapeXmlEntities(part.text)).append("</span>")
  }
}

fun RichTextBlockModel.toHtml(stringBuilder: StringBuilder, bgColor: Color) {
  lines.forEachIndexed { index, richTextModel ->
    // line break before every line except the first
    if (index in 1 until  lines.size) {
      stringBuilder.append("<br/>")
    }
    richTextModel.toHtml(stringBuilder, bgColor)
  }
}

fun RichTextBlockModel.toHtml(bgColor: Color): String {
  val stringBuilder = StringBuilder()
  toHtml(stringBuilder, bgColor)
  return stringBuilder.toString()
}
