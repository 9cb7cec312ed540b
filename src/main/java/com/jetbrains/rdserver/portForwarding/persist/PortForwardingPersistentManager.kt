package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage

/** Keeps the host ports forwarded directly to clients, one entry per port number, so that they can be forwarded again later. */
@Service(Service.Level.APP)
@State(name = "PortForwardingPersistentManager", storages = [Storage("portForwarding.xml")])
class PortForwardingPersistentManager : PersistentStateComponent<PortForwardingPersistentManager.PortsState> {
  class PortsState {
    var directPorts: MutableList<ForwardedPortInfo> = mutableListOf()
  }

  private var state = PortsState()

  override fun getState(): PortsState = state

  override fun loadState(state: PortsState) {
    this.state = state
  }

  /** The stored direct ports, in the order they were first saved. */
  fun getDirectPorts(): List<ForwardedPortInfo> = synchronized(this) { state.directPorts.map { it.copy() } }

  /** Stores [info], replacing what was stored for its port number. */
  fun saveDirectPort(info: ForwardedPortInfo): Unit = synchronized(this) {
    val ports = state.directPorts
    val index = ports.indexOfFirst { it.portNumber == info.portNumber }
    if (index >= 0) ports[index] = info.copy() else ports.add(info.copy())
  }

  /** Forgets the stored port with [info]'s port number. */
  fun removeDirectPort(info: ForwardedPortInfo): Boolean = synchronized(this) {
    state.directPorts.removeIf { it.portNumber == info.portNumber }
  }

  companion object {
    @JvmStatic
    fun getInstance(): PortForwardingPersistentManager =
      ApplicationManager.getApplication().getService(PortForwardingPersistentManager::class.java)
  }
}
