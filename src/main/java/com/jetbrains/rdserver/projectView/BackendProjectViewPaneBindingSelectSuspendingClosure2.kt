/*
 * Supplies a fixed string from a stateless, argument-free function object.
 */
package com.jetbrains.rdserver.projectView

internal object BackendProjectViewPaneBindingSelectSuspendingClosure2 : () -> String {
  override fun invoke(): String {
    return ""
  }
}
