/*
 * Maps a metrics status to a progress bar color. Normal is green, both warning states are yellow
 * and both danger states are red. The color is set from a coroutine launched on the UI thread and
 * tied to the given lifetime.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.intellij.openapi.rd.util.launchOnUi
import com.jetbrains.ide.model.uiautomation.BeProgress
import com.jetbrains.ide.model.uiautomation.BeProgressColor
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import com.jetbrains.rd.util.lifetime.Lifetime

internal class PerformanceControlUtilsCreateProgressRowClosure2x1x1(
  private val lifetime: Lifetime,
  private val progress: BeProgress,
) : (MetricsStatus) -> Unit {
  public override fun invoke(it: MetricsStatus) {
    // Because the launch is tied to the lifetime, the update does not run once that lifetime has
    // ended.
    lifetime.launchOnUi {
      progress.color.set(when (it) {
        MetricsStatus.NORMAL -> BeProgressColor.Green
        MetricsStatus.WARNING, MetricsStatus.WARNING_RESOURCES_LOW -> BeProgressColor.Yellow
        MetricsStatus.DANGER, MetricsStatus.DANGER_RESOURCES_CRITICAL -> BeProgressColor.Red
      })
    }
  }
}
