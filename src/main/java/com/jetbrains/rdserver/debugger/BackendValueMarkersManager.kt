package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.frame.XValue
import java.util.concurrent.ConcurrentHashMap

/** The values one client marked in the host's debug processes, with the marker the client gave each. */
@Service(Service.Level.PROJECT)
class BackendValueMarkersManager(val session: ClientProjectSession) {
  private val markers = ConcurrentHashMap<XDebugProcess, MutableMap<XValue, Int>>()

  fun markValue(process: XDebugProcess, value: XValue, marker: Int) {
    markers.computeIfAbsent(process) { ConcurrentHashMap() }[value] = marker
  }

  /** Removes the mark only when it is still the given marker. */
  fun unmarkValue(process: XDebugProcess, value: XValue, marker: Int) {
    markers[process]?.remove(value, marker)
  }

  fun getMarker(process: XDebugProcess, value: XValue): Int? = markers[process]?.get(value)

  /** Forgets the marks of a stopped process. */
  fun processStopped(process: XDebugProcess) {
    markers.remove(process)
  }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientProjectSession): BackendValueMarkersManager = session.getService(BackendValueMarkersManager::class.java)
  }
}
