package com.jetbrains.thinclient.diagnostics

/**
 * How the ping to the host looks: normal, a warning, or in danger.
 */
class PingStatus {
  companion object {
    sealed class Status {
      object Normal : Status()
      object Warning : Status()
      object Danger : Status()
    }
  }
}
