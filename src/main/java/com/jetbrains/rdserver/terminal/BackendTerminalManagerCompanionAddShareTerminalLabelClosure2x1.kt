/*
 * Disposes the notification's Disposable once a true shared flag arrives; false values leave it
 * alive.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer

internal class BackendTerminalManagerCompanionAddShareTerminalLabelClosure2x1(
  private val notificationDisposable: Disposable) : (Boolean) -> Unit {
  override fun invoke(shared: Boolean) {
    if (shared) {
      Disposer.dispose(notificationDisposable)
    }
  }
}
