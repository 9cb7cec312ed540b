package com.jetbrains.rdclient.ui

import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.platform.colors.toColor
import java.awt.Color

/** Turns rich text from the host into HTML for the client's views. */
object RichTextHtmlUtils {
  /**
   * The HTML of [text]: its parts in order, each part with a foreground or background colour wrapped in a span
   * with that colour. Null when [text] has no parts.
   */
  @JvmStatic
  fun highlightAttributedParts(text: RichTextModel): String? {
    if (text.parts.isEmpty()) return null
    return buildString {
      for (part in text.parts) {
        val styles = listOfNotNull(part.foregroundColor?.toColor()?.let { "color:${it.toHex()}" },
                                   part.backgroundColor?.toColor()?.let { "background-color:${it.toHex()}" })
        if (styles.isEmpty()) append(part.text)
        else append("<span style=\"").append(styles.joinToString(";")).append("\">").append(part.text).append("</span>")
      }
    }
  }

  private fun Color.toHex(): String = String.format("#%02x%02x%02x", red, green, blue)
}
