/*
 * Singleton no-argument callback with no state; calling it does nothing.
 */
package com.jetbrains.thinclient.ui

internal object GuestNotificationsShowSessionEndedByHostDialogClosure: () -> Unit {
  override fun invoke() {
  }
}
