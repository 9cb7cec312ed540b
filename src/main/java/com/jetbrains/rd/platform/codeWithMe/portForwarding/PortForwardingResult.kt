/*
 * Sealed outcome of a forwarding request. Success carries the new port, and every failure extends
 * Error with a readable message built from the port number.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** The outcome of asking for a port to be forwarded. */
sealed class PortForwardingResult {
  class Success(val port: ForwardedPort) : PortForwardingResult()

  open class Error(val message: String) : PortForwardingResult() {
    /**
     * Prints the runtime subclass name, e.g. PortAlreadyForwarded(Port 8080 is already forwarded).
     */
    override fun toString(): String = "${javaClass.simpleName}($message)"
  }

  class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")

  class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would forward it back to itself")

  class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error("Port $portNumber is not in $validRange")

  class DeclinedByUsers(val portNumber: Int) : Error("Forwarding port $portNumber was declined")
}
