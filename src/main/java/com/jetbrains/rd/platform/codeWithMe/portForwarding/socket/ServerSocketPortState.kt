package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/** Whether the listening end of a forwarded port has been opened, and at which port. */
sealed class ServerSocketPortState {
  /** Not opened yet. */
  object NotAssigned : ServerSocketPortState()

  /** Listening at [port]. */
  class Assigned(val port: Int) : ServerSocketPortState()

  /** Could not be opened, for [reason]. */
  class FailedToAssign(val reason: String) : ServerSocketPortState()
}
