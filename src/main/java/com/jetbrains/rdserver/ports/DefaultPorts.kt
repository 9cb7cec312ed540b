package com.jetbrains.rdserver.ports

/** The ports the host listens on when no port is given on the command line. */
object DefaultPorts {
  @JvmField
  val UNATTENDED_HOST: PortSetting = PortRange(5990, 5999)
}
