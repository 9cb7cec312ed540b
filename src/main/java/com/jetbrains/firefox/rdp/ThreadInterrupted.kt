package com.jetbrains.firefox.rdp

/** A "paused" packet: why the thread stopped, and the frame it stopped in. */
interface ThreadInterrupted {
  fun frame(): Frame?

  fun why(): Reason

  interface Reason {
    fun actors(): List<String>?

    fun frameFinished(): CompletionValueYetAnotherPoorFirefoxRdpStructure?

    fun type(): Type

    enum class Type {
      ATTACHED, INTERRUPTED, RESUME_LIMIT, DEBUGGER_STATEMENT, BREAKPOINT, WATCHPOINT, CLIENT_EVALUATED, EXCEPTION, PAUSE_ON_DOM_EVENTS, NO_ENUM_CONST
    }
  }
}
