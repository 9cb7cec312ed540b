/*
 * Holds one forwarded port's fixed description (target port, labels, configuration, presentation)
 * and two fields that change while it is forwarded: whether it is still valid and the port number
 * on the other side.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation

class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  override val labels: Set<String>,
  override val configuration: PortConfiguration,
  override val presentation: PortPresentation,
) : ForwardedPort {
  /** False once the port is no longer forwarded. */
  @Volatile
  var isValid: Boolean = true

  @Volatile
  override var counterpartPortNumber: Int? = null

  override fun toString(): String = "ForwardedPort($targetPortNumber, ${configuration.javaClass.simpleName}, $labels)"

  companion object {
    /**
     * toSet copies the labels, so later changes to a caller's mutable set do not show in this
     * port.
     */
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl =
      ForwardedPortImpl(portNumber, labels.toSet(), configuration, presentation)
  }
}
