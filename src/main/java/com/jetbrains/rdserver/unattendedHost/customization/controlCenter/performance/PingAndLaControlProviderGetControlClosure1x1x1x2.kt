package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.spacer

/** Empty cell 2 of the load row, in the place of the name, filling, value and percentage cells of the rows above. */
internal object PingAndLaControlProviderGetControlClosure1x1x1x2 : () -> BeControl {
  override fun invoke(): BeControl = spacer()
}
