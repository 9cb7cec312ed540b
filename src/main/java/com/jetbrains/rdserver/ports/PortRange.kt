package com.jetbrains.rdserver.ports

/** The first free port from [first] to [last]. */
data class PortRange(val first: Int, val last: Int) : PortSetting {
  init {
    require(first in 1..last && last <= 65535) { "Bad port range: $first..$last" }
  }

  override val candidates: List<Int> get() = (first..last).toList()
}
