package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/** Where the listening end of a forwarded port is to be opened: the port asked for (0: any free port). */
interface ServerSocketPortAttributes {
  val preferredPortNumber: Int
}
