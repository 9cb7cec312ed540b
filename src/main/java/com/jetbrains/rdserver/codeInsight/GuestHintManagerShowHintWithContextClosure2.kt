/*
 * Callback that hides the UI hint, runs onHintHidden only when a guard token is present, and then
 * terminates the hint lifetime.
 */
package com.jetbrains.rdserver.codeInsight

import com.intellij.ui.LightweightHint
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

internal class GuestHintManagerShowHintWithContextClosure2(
  private val hint: LightweightHint,
  private val onHintHidden: Runnable?,
  private val hintLifetime: LifetimeDefinition,
) : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    val ss = BackendCtrlClickHost.guardToken()
    hint.hide()
    if (ss != null) {
        if (onHintHidden != null) {
          onHintHidden.run()
        }
    }
    // Terminated last, after both the hide and the optional callback.
    hintLifetime.terminate()
  }
}
