package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** A port made reachable between the host and its clients. */
interface ForwardedPort {
  /** The port on the side the connections go to. */
  val targetPortNumber: Int

  /** The port listened on at the other side, once it is known. */
  val counterpartPortNumber: Int?

  val labels: Set<String>
  val configuration: PortConfiguration
  val presentation: PortPresentation
}
