package com.jetbrains.rd.ui.bindable.views.utils

import com.intellij.util.ui.JBUI
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizePredefined
import com.jetbrains.ide.model.uiautomation.BeControlSizeType
import com.jetbrains.ide.model.uiautomation.BeMargin
import java.awt.Dimension
import java.awt.Insets
import javax.swing.border.Border

/** The margin as Swing insets (Insets take top, left, bottom, right). */
fun BeMargin.toInsets(): Insets = Insets(top, left, bottom, right)

/** An empty border as wide as the margin on each side. */
fun BeMargin.marginToBorder(): Border = JBUI.Borders.empty(top, left, bottom, right)

/**
 * The size in pixels for a component whose preferred size is [preferred]: a dimension that fits the content is -1,
 * a fixed one keeps the preferred value (the predefined sizes carry no pixel count).
 */
fun BeControlSize.getSize(preferred: Dimension): Dimension = when (this) {
  is BeControlSizePredefined -> Dimension(
    if (width.type == BeControlSizeType.FIT_TO_CONTENT) -1 else preferred.width,
    if (height.type == BeControlSizeType.FIT_TO_CONTENT) -1 else preferred.height)
  else -> Dimension(-1, -1)
}

/**
 * Width and height in pixels; -1 where the size fits the content or gives no pixel count (as the predefined sizes
 * do), which callers take as "fit to the content".
 */
fun BeControlSize.getSize(): Pair<Int, Int> = getSize(Dimension(-1, -1)).let { it.width to it.height }
