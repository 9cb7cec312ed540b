package com.jetbrains.thinclient.sshAgentProxy

/** What the host's SSH requests are answered with: the local SSH agent, or one key file given by the user. */
enum class ForwardingType {
  LocalAgent,
  SpecifiedKey,
}
