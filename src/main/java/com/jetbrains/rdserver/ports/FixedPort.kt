package com.jetbrains.rdserver.ports

/** Exactly this port; 0 lets the system choose a free one. */
data class FixedPort(val port: Int) : PortSetting {
  init {
    require(port in 0..65535) { "Port out of range: $port" }
  }

  override val candidates: List<Int> get() = listOf(port)
}
