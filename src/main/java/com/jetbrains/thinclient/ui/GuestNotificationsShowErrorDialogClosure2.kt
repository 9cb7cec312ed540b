/*
 * Singleton no-argument callback whose invoke has an empty body, so calling it has no effect.
 */
package com.jetbrains.thinclient.ui

internal object GuestNotificationsShowErrorDialogClosure2: () -> Unit {
  override fun invoke() {
  }
}
