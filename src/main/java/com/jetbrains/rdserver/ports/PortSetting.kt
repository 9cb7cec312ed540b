package com.jetbrains.rdserver.ports

/** Which local ports a listener of the host may bind, tried in order. */
sealed interface PortSetting {
  val candidates: List<Int>
}
