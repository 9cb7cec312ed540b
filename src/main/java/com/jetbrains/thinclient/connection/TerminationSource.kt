package com.jetbrains.thinclient.connection

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.termination.TerminationAction

/** Where code asks for the client's connection to end: each fired action ends it with that action's message. */
@Service(Service.Level.APP)
class TerminationSource {
  val terminationSignal: Signal<TerminationAction> = Signal()

  companion object {
    @JvmStatic
    fun getInstance(): TerminationSource = ApplicationManager.getApplication().getService(TerminationSource::class.java)
  }
}
