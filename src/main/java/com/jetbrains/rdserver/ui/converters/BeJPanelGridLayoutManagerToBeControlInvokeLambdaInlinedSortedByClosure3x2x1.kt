package com.jetbrains.rdserver.ui.converters

import com.intellij.uiDesigner.core.GridConstraints
import java.awt.Component

/** Orders the components of one row of a form layout by column. */
internal class BeJPanelGridLayoutManagerToBeControlInvokeLambdaInlinedSortedByClosure3x2x1 : Comparator<Pair<Component, GridConstraints>> {
  override fun compare(a: Pair<Component, GridConstraints>, b: Pair<Component, GridConstraints>): Int =
    a.second.column.compareTo(b.second.column)
}
