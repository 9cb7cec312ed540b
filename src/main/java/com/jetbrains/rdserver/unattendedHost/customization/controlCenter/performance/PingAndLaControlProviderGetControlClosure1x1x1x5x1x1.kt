package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.intellij.openapi.rd.util.launchOnUi
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime

/** Shows the load average in bold while the host is overloaded: a load of one or more per processor. */
internal class PingAndLaControlProviderGetControlClosure1x1x1x5x1x1(
  private val lifetime: Lifetime,
  private val label: BeLabel,
) : (Double) -> Unit {
  override fun invoke(load: Double) {
    lifetime.launchOnUi {
      label.settings.fontStyle.set(if (load >= 1.0) BeFontStyle.BOLD else BeFontStyle.DEFAULT)
    }
  }
}
