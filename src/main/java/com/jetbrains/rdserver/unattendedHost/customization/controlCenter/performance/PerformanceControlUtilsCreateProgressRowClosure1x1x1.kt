package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.label

/** The name column of a performance row: a label with [label]. */
internal class PerformanceControlUtilsCreateProgressRowClosure1x1x1(private val label: String) : () -> BeControl {
  override fun invoke(): BeControl = label(label)
}
