/*
 * Carries the port type and server-socket attributes of a per-client TCP forwarding, both fixed at
 * construction and read unchanged.
 */
package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes

class PerClientTcpForwardingConfigurationImpl(override val type: PortType, override val attributes: ServerSocketPortAttributes)
  : PortConfiguration.PerClientTcpForwarding
