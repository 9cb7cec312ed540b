package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizePredefined
import com.jetbrains.ide.model.uiautomation.BeControlSizeType
import com.jetbrains.ide.model.uiautomation.BeControlSizeValue

/** Sizes for controls and dialogs: fit to the content, or fixed where a dimension is given. */
object BeControlSizes {
  private fun value(pixels: Int) = BeControlSizeValue(if (pixels < 0) BeControlSizeType.FIT_TO_CONTENT else BeControlSizeType.FIXED)

  /** Both dimensions fit the content. */
  val defaultSize: BeControlSize get() = getCustomSize(-1, -1)

  /** A dimension of -1 fits the content; any other value is fixed. */
  fun getCustomSize(width: Int, height: Int): BeControlSize = BeControlSizePredefined(value(width), value(height))
}
