/*
 * Shared single instance of a () -> Unit callback; invoking it changes nothing.
 */
package com.jetbrains.thinclient.ui

internal object GuestNotificationsShowFreeSessionEndedDialogClosure: () -> Unit {
  override fun invoke() {
  }
}
