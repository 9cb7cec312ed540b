/*
 * Takes each new value string and launches a UI-thread action, under the lifetime, with that
 * string and the rich text control.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.intellij.openapi.rd.util.launchOnUi
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.rd.util.lifetime.Lifetime

internal class RichTextUpdater(
  private val lifetime: Lifetime,
  private val richText: BeRichText,
) : (String) -> Unit {
  public override fun invoke(it: String) {
    // The string is captured per call, so each change schedules its own action.
    lifetime.launchOnUi(action = PerformanceControlUtilsCreateProgressRowClosure1x1x3x1x1x1(richText, it))
  }
}
