// Stand-in for the IDE platform: one part of a rich text: its range in the whole text, its text and attributes.
package com.intellij.codeInsight.codeVision.ui.model.richText

import com.intellij.ui.SimpleTextAttributes

class RichString(val startOffset: Int, val endOffset: Int, val text: String, var attributes: SimpleTextAttributes)
