/*
 * Defines the read-only row of a port exposed at a URL. It keeps the direct row's host-port
 * handling but shows the URL as its counterpart.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime

/** A row of a host port exposed at a URL: shown, not edited. */
internal class ForwardedExposedPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null)
  : ForwardedDirectPortUiData(lifetime, forwardedPort) {
  override val name: String get() = "Exposed port"
  override val counterpartPortPrefix: String get() = "URL"
  override val isReadOnly: Boolean get() = true

  override fun onReset(forwardedPort: ForwardedPort) {
    (forwardedPort.configuration as? PortConfiguration.UrlExposure)?.let { counterpartPortValueProperty.set(it.exposedUrl) }
  }

  /**
   * There is never a preferred port, so save always sends 0 for this row.
   */
  override fun getPreferedServerSocketPortNumberOrNull(): Int? = null
}
