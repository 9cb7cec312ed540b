package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeMarginType

/** Builds margins for controls: from four sides, or the same on all sides from a margin kind. */
object BeMarginsBuilder {
  val instance: BeMarginsBuilder get() = this

  fun margin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0): BeMargin = BeMargin(left, top, right, bottom)

  fun allSidesMargin(size: Int): BeMargin = BeMargin(size, size, size, size)

  fun allSidesMargin(type: BeMarginType): BeMargin = allSidesMargin(when (type) {
    BeMarginType.DefaultDialogMargin -> 10
    BeMarginType.DefaultIntercellSpacing -> 4
    BeMarginType.None, BeMarginType.Custom -> 0
  })
}

/** Sums the two margins side by side. */
fun BeMargin.add(other: BeMargin): BeMargin = BeMargin(left + other.left, top + other.top, right + other.right, bottom + other.bottom)
