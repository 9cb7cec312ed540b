/*
 * Defines the editable row for a host port forwarded to the client, and serves as the base for the
 * exposed and reverse rows. Those subclasses change labels, read-only state, reset or the
 * preferred port.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/**
 * A row of a host port forwarded to the client: the host port is typed in the row, the client's port is the one the client
 * listens on (typed as the preferred port while pending).
 */
internal open class ForwardedDirectPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null)
  : ForwardedPortUiData(lifetime, forwardedPort) {
  override val name: String get() = "Host port"
  override val targetPortPrefix: String get() = "Host port"
  /**
   * The target column edits the remote-port text, and save forwards that number.
   */
  override val targetPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val counterpartPortPrefix: String get() = "Client port"
  /**
   * The counterpart column holds the local port: the preferred port while pending, and the
   * assigned one after a reset.
   */
  override val counterpartPortValueProperty: IProperty<String> get() = localPortValueProperty
  override val isReadOnly: Boolean get() = false
  override val portTextBoxValidator: (String) -> ValidationCheckResult get() = ::validatePortTextField

  override fun onReset(forwardedPort: ForwardedPort) {
    // Only an assigned number overwrites the text; for example, 50123 becomes "50123". Without
    // one, the typed preferred port stays.
    forwardedPort.counterpartPortNumber?.let { counterpartPortValueProperty.set(it.toString()) }
  }

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox

  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl

  /**
   * Empty or invalid text gives null, which makes save skip the row.
   */
  override fun getPortToForwardOrNull(): Int? = getValidPortNumberOrNull(targetPortValueProperty.value)

  /**
   * A null result here makes save request preferred port 0.
   */
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = getValidPortNumberOrNull(counterpartPortValueProperty.value)
}
