package com.jetbrains.rdserver.execution.configurations

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.jetbrains.codeWithMe.model.BackendRunContentModel
import com.jetbrains.codeWithMe.model.RunDebugToolwindowId
import com.jetbrains.codeWithMe.model.SessionPortForwarding
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.threading.coroutines.launch

/**
 * The host's run and debug consoles as one client sees them: which tool window the client is to show, and the port
 * forwarding offered for each running console, kept until that console's session ends.
 */
@Service(Service.Level.PROJECT)
class BackendRunContentHost(val session: ClientProjectSession) : LifetimedService() {
  val model = BackendRunContentModel()
  private val pendingToolWindows = ArrayList<RunDebugToolwindowId>()
  @Volatile private var bound = false

  init {
    serviceLifetime.launch(action = BackendRunContentHostClosure(this))
  }

  /** From now on tool windows are shown on the client at once; those asked for before are shown now. */
  internal fun bindWithModel() {
    val pending = synchronized(pendingToolWindows) {
      bound = true
      pendingToolWindows.toList().also { pendingToolWindows.clear() }
    }
    pending.forEach { model.showRunDebugToolwindow.fire(it) }
  }

  /** Asks the client to show the run or debug tool window. */
  fun showToolWindow(id: RunDebugToolwindowId) {
    synchronized(pendingToolWindows) {
      if (!bound) {
        pendingToolWindows.add(id)
        return
      }
    }
    model.showRunDebugToolwindow.fire(id)
  }

  /** Offers the console's port forwarding to the client until its session ends. */
  fun tryAssociatePortForwardingWithBeModel(consoleId: Int, portForwarding: SessionPortForwarding) {
    val sessions = model.portForwardingSessions
    sessions[consoleId] = portForwarding
    portForwarding.sessionEnded.advise(serviceLifetime, BackendRunContentHostTryAssociatePortForwardingWithBeModelClosure(sessions, consoleId))
  }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientProjectSession): BackendRunContentHost = session.getService(BackendRunContentHost::class.java)
  }
}
