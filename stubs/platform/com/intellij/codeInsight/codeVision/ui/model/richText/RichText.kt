// Stand-in for the IDE platform: a text made of parts, each with its own attributes.
package com.intellij.codeInsight.codeVision.ui.model.richText

import com.intellij.ui.SimpleTextAttributes

open class RichText(text: String, parts: Collection<RichString>) {
  private val myText = StringBuilder(text)
  private val myParts = parts.toMutableList()

  val text: String get() = myText.toString()

  val parts: List<RichString> get() = myParts

  /** Adds [value] as a new part drawn with [style]. */
  fun append(value: String, style: SimpleTextAttributes) {
    myParts.add(RichString(myText.length, myText.length + value.length, value, style))
    myText.append(value)
  }

  override fun toString(): String = text
}
