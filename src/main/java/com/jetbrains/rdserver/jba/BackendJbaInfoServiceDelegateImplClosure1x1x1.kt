/*
 * A single shared function object, usable wherever a listener of nullable account data is
 * expected; it writes one info line per call.
 */
package com.jetbrains.rdserver.jba

import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.JBAccountInfoService

/** Logs each change of the controller's account. */
internal object BackendJbaInfoServiceDelegateImplClosure1x1x1 : (JBAccountInfoService.JBAData?) -> Unit {
  private val LOG = Logger.getInstance(BackendJbaInfoServiceDelegateImpl::class.java)

  override fun invoke(userData: JBAccountInfoService.JBAData?) {
    // Null means signed out; otherwise only the account's id is logged.
    LOG.info(if (userData == null) "Controller's account: signed out" else "Controller's account: ${userData.id}")
  }
}
