/*
 * Mirrors per-client port forwarding events into the rows of a PortForwardingTabState. Every
 * callback first drops ports that ForwardedPortUtil reports as non-user TCP ports. It then finds
 * the matching row with findForwardedPortUiDataForPort and either adds or removes a row, or writes
 * the changed value into one of that row's properties. The lookup searches only one of three row
 * collections, chosen from the port's configuration. Rows created here are bound to the lifetime
 * given to the constructor.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import javax.swing.Icon

internal class PortForwardingTabStateUpdater(
  private val lifetime: Lifetime,
  private val state: PortForwardingTabState,
) : PerClientPortListener {
  companion object {
    private val logger: Logger = Logger.getInstance(Companion::class.java)
  }

  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // While the state is saving, added ports are ignored, so no rows are created from events fired
    // during that save.
    if (state.isSaving) return
    val data = findForwardedPortUiDataForPort(port)
    // An existing match means the UI already shows this port, so returning here avoids a second
    // row with the same target port number.
    if (data != null) return

    val newData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(newData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port)
    // A missing row is only logged, so a remove event for a port never shown, or already removed,
    // does nothing.
    if (data == null) {
      logger.info("Trying to remove ui data but not found")
      return
    }
    state.removeForwardedPort(data)
  }

  override fun nameChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldName: String?,
    newName: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port) ?: return
    val nameProperty = data.nameProperty ?: return
    // A null name clears the shown text to an empty string; description and tooltip below follow
    // the same rule.
    nameProperty.set(newName ?: "")
  }

  override fun descriptionChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldDescription: String?,
    newDescription: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port) ?: return
    val descriptionProperty = data.descriptionProperty ?: return
    descriptionProperty.set(newDescription ?: "")
  }

  override fun iconChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldIcon: Icon?,
    newIcon: Icon?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // Unlike the text properties, a null icon leaves the current icon in place instead of clearing
    // it.
    if (newIcon == null) {
      return
    }
    val data = findForwardedPortUiDataForPort(port) ?: return
    val statusProperty = data.statusProperty ?: return
    statusProperty.icon?.set(newIcon)
  }

  override fun tooltipChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldTooltip: String?,
    newTooltip: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port) ?: return
    val tooltipProperty = data.tooltipProperty ?: return
    tooltipProperty.set(newTooltip ?: "")
  }

  override fun becameReadOnly(
    session: ClientAppSession,
    port: ForwardedPort,
    reason: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port)
    if (data == null) {
      logger.info("Can't become ReadOnly since ui data not found")
      return
    }
    // The reason replaces the tooltip, so a later tooltipChanged event for the same port
    // overwrites it.
    data.isReadOnlyProperty.set(true)
    data.tooltipProperty.set(reason ?: "")
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port)
    // The exposed URL is shown in the row's local port value field.
    val property = data?.localPortValueProperty ?: return
    property.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val data = findForwardedPortUiDataForPort(port)
    // Events for ports with no matching row are dropped without logging.
    data?.updateStateDependentData(newState)
  }

  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    // The reversed check comes first, so a configuration that is both reversed and exposed is
    // looked up in reverseForwardPorts. For example, a row whose remote field holds "8080" matches
    // a port with targetPortNumber 8080 even before it has a bound port, while a non-numeric entry
    // parses to null and can match only through its bound port.
    val collection = when {
      port.configuration.isPerClientReversedForwardedPort -> state.reverseForwardPorts
      port.configuration.isExposedPort -> state.exposedPorts
      else -> state.directForwardPorts
    }

    // Matches either by the bound port's target number or by the remote port number typed in the UI
    val data = collection.firstOrNull { data ->
      data.forwardedPortProperty.value?.targetPortNumber == port.targetPortNumber ||
      data.remotePortValueProperty.value.toIntOrNull() == port.targetPortNumber
    }

    // This logs on every lookup, and on a miss both values print as null.
    logger.info("Port ${data?.name} to match event is ${data?.forwardedPortProperty?.value}")
    return data
  }
}
