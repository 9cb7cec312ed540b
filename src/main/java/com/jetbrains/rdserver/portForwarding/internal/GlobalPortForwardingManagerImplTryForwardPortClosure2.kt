/*
 * A suspending callback that builds the inputs for forwarding one port and hands them to the
 * manager. When invoked, it wraps the captured port type in a global TCP forwarding configuration
 * and creates a new presentation object. The caller's initializer then fills in that presentation,
 * and the result is whatever tryCreatePort returns for the captured port number and labels.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rdserver.portForwarding.internal.configuration.GlobalTcpForwardingConfigurationImpl
import kotlinx.coroutines.CoroutineScope

internal class GlobalPortForwardingManagerImplTryForwardPortClosure2(private val manager: GlobalPortForwardingManagerImpl, private val portNumber: Int,
                                    private val labels: Set<String>,private val portType: PortType,
                                    private val presentationInit: (PortPresentation) -> Unit) : suspend (CoroutineScope) -> PortForwardingResult {
  override suspend fun invoke(scope: CoroutineScope): PortForwardingResult {
    // A fresh configuration is made on every invocation, so separate calls never share one.
    val configuration: PortConfiguration = GlobalTcpForwardingConfigurationImpl(portType)
    val impl1 = PortPresentationImpl()
    // The initializer runs before tryCreatePort, so the port is created with its presentation
    // already filled in.
    presentationInit.invoke(impl1)

    return manager.tryCreatePort(portNumber, labels, configuration, impl1)
  }
}
