package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.spacer

/** The filling column of a performance row: a spacer that pushes the value and percentage to the right. */
internal object PerformanceControlUtilsCreateProgressRowClosure1x1x2 : () -> BeControl {
  override fun invoke(): BeControl = spacer()
}
