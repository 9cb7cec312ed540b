/*
 * Carries only the port type, exposed through the PortConfiguration.GlobalTcpForwarding interface
 * as a global TCP forwarding configuration.
 */
package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType

class GlobalTcpForwardingConfigurationImpl(override val type: PortType) : PortConfiguration.GlobalTcpForwarding
