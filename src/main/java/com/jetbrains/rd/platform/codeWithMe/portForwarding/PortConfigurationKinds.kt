@file:JvmName("PortConfigurationKinds")
package com.jetbrains.rd.platform.codeWithMe.portForwarding

val PortConfiguration.isGlobalForwardedPort: Boolean get() = this is PortConfiguration.GlobalTcpForwarding
val PortConfiguration.isPerClientDirectForwardedPort: Boolean get() = this is PortConfiguration.PerClientTcpForwarding
val PortConfiguration.isPerClientReversedForwardedPort: Boolean get() = this is PortConfiguration.PerClientTcpReversedForwarding
val PortConfiguration.isExposedPort: Boolean get() = this is PortConfiguration.UrlExposure

/** Whether the port is forwarded over the connection (in either direction), not exposed at a URL. */
fun isForwardedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.TcpForwarding
