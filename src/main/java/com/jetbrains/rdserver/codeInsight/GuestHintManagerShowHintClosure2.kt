/*
 * Callback taking Unit that runs onHintHidden only when a guard token is present, then ends the
 * hint lifetime.
 */
package com.jetbrains.rdserver.codeInsight

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

internal class GuestHintManagerShowHintClosure2(
  private val onHintHidden: Runnable?,
  private val hintLifetime: LifetimeDefinition,
) : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    val ss = BackendCtrlClickHost.guardToken()
    if (ss != null) {
        if (onHintHidden != null) {
          onHintHidden.run()
        }
    }
    // Runs whether or not a token was obtained.
    hintLifetime.terminate()
  }
}
