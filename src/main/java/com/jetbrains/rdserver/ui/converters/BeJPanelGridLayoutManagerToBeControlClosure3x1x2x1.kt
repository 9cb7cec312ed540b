package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.spacer

/** The empty cells before a row's first component. */
internal object BeJPanelGridLayoutManagerToBeControlClosure3x1x2x1 : () -> BeControl {
  override fun invoke(): BeControl = spacer()
}

/** The empty cells between two components of a row. */
internal object BeJPanelGridLayoutManagerToBeControlClosure3x1x2x2 : () -> BeControl {
  override fun invoke(): BeControl = spacer()
}

/** A row's first component. */
internal class BeJPanelGridLayoutManagerToBeControlClosure3x1x2x3(private val sizedChild: BeControl) : () -> BeControl {
  override fun invoke(): BeControl = sizedChild
}

/** A further component of a row. */
internal class BeJPanelGridLayoutManagerToBeControlClosure3x1x2x4(private val sizedChild: BeControl) : () -> BeControl {
  override fun invoke(): BeControl = sizedChild
}
