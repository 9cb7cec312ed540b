package com.jetbrains.rdserver.unattendedHost

import com.intellij.diagnostic.IdePerformanceListener
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.atomic.AtomicBoolean

/** Whether the host's UI is frozen, as told by the IDE's freeze reports, for clients to see. */
object UnattendedHostUiDiagnosticsService {
  private val backendUnresponsive = AtomicBoolean(false)

  @JvmStatic
  fun isBackendUnresponsive(): Boolean = backendUnresponsive.get()

  @JvmStatic
  fun setBackendUnresponsive(value: Boolean) {
    backendUnresponsive.set(value)
  }

  /** Follows the UI freezes until [parentDisposable] is disposed. */
  @JvmStatic
  fun register(parentDisposable: Disposable) {
    ApplicationManager.getApplication().messageBus.connect(parentDisposable)
      .subscribe(IdePerformanceListener.TOPIC, UnattendedHostUiDiagnosticsServiceRegisterClosure())
  }
}
