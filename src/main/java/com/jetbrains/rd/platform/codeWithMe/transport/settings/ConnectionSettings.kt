package com.jetbrains.rd.platform.codeWithMe.transport.settings

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Settings of the transport under the connection. */
object ConnectionSettings {
  val terminationDelayOption = TerminationDelayOption()

  /** How long a transport whose lifetime ended is kept before it is closed. */
  class TerminationDelayOption {
    @Volatile
    var terminationDelay: Duration = 10.seconds
  }
}
