package com.jetbrains.thinclient.connection

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.jetbrains.rd.util.reactive.Signal

/** Signals of the client's connection: fired when the connection to the host is lost. */
@Service(Service.Level.APP)
class SignalService {
  val disconnectedSignal: Signal<Unit> = Signal()

  companion object {
    @JvmStatic
    fun getInstance(): SignalService = ApplicationManager.getApplication().getService(SignalService::class.java)
  }
}
