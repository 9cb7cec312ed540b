package com.jetbrains.rd.platform.codeWithMe.permissions

/** What a client may do in the host's shared terminals. */
enum class TerminalAccessLevel {
  /** Sees no terminal. */
  Disabled,
  /** Sees the output, types nothing. */
  Readonly,
  /** Types freely; each command it starts waits for the host user's approval. */
  Request,
  /** Types and runs commands freely. */
  FullAccess
}
